/*
 * Drives a mob to dig through blocks around it while it has an attack target, as the digging
 * variant of a reaching method controlled by an AdvancedReachingAI launcher. The start check scans
 * only when field_70173_aa is a multiple of ten. It asks getBlock for a breakable, harvestable
 * block and stores it in markedLoc. The tick method then builds up dig progress on that block
 * until it breaks, and hands a shortened path to the custom navigator. getBlock tests one slot of
 * a box around the mob per call, tracked by scanIndex, and a slot saved at reset is retried first.
 * Chosen or broken positions go into three parallel coordinate lists that can be queried;
 * stopAdvancedReaching clears them and blocks restarts until the next reset.
 */
package com.torledor.bacchanalianmobs.breakblocks.ai.old3;

import com.torledor.bacchanalianmobs.aaalib.util.math.Square;
import com.torledor.bacchanalianmobs.breakblocks.util.DiggingHelperMethods;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntListIterator;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.util.FakePlayer;

public class EntityAIBlockBreakingOLD extends EntityAIBase implements IReachingMethod {

    /**
     * + Selected or destroyed coordinates
     * <p>
     * - To help filter out the breaking process already started.
     */
    private final IntArrayList selectedOrDestroyedX = new IntArrayList();
    /**
     * The three lists are parallel: entry i of X, Y and Z together form one position, so they must
     * always be appended and cleared together.
     */
    private final IntArrayList selectedOrDestroyedY = new IntArrayList();
    private final IntArrayList selectedOrDestroyedZ = new IntArrayList();

    /**
     * + Selected or destroyed list methods
     */
    private void resetSelectedOrDestroyedPoses() {
        System.out.println("resetSelectedOrDestroyedPoses!");
        // All three lists are cleared at once so their indexes stay aligned; here this happens
        // only from stopAdvancedReaching.
        selectedOrDestroyedX.clear();
        selectedOrDestroyedY.clear();
        selectedOrDestroyedZ.clear();
    }

    private void markBlockSelectedOrDestroyed(final BlockPos blockPos) {
        // Appends without checking for an existing entry, so the same position can be stored more
        // than once; lookups stop at the first match.
        selectedOrDestroyedX.add(blockPos.func_177958_n());
        selectedOrDestroyedY.add(blockPos.func_177956_o());
        selectedOrDestroyedZ.add(blockPos.func_177952_p());
        debugLists();
    }

    // Prints the stored coordinates for debugging
    private void debugLists() {
        // Builds one line with every stored triple; it runs on each mark and each lookup, so its
        // cost grows with the list length.
        StringBuilder s = new StringBuilder();
        s.append("Update XYZ lists:  ");
        for (int i = 0; i < selectedOrDestroyedX.size(); i++) {
            s.append(" {")
                    .append(selectedOrDestroyedX.getInt(i)).append(", ")
                    .append(selectedOrDestroyedY.getInt(i)).append(", ")
                    .append(selectedOrDestroyedZ.getInt(i)).append("} ");
        }
        System.out.println(s);
    }

    public boolean isSelectedOrDestroyedBlock(PathPoint point) {
        // Reads the node's three coordinate fields so path nodes can be checked against the stored
        // positions.
        return isSelectedOrDestroyedBlock(point.field_75839_a, point.field_75837_b, point.field_75838_c);
    }

    public boolean isSelectedOrDestroyedBlock(BlockPos pos) {
        return isSelectedOrDestroyedBlock(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public boolean isSelectedOrDestroyedBlock(int x, int y, int z) {
        debugLists();

        // Integer.MIN_VALUE means "not found", since no real index is negative; counter is the
        // shared index into the Y and Z lists. Example: X=[3,5], Y=[64,70], Z=[1,2], query
        // (5,70,2): entry 0 fails on x, counter becomes 1, entry 1 matches, so the result is true.
        int index = Integer.MIN_VALUE;
        int counter = 0;

        IntListIterator iterator = selectedOrDestroyedX.iterator();
        while (iterator.hasNext()) {
            int i = iterator.next();
            if (i == x && selectedOrDestroyedY.getInt(counter) == y && selectedOrDestroyedZ.getInt(counter) == z) {
                index = counter;
                break;
            }
            counter++;
        }

        if (index == Integer.MIN_VALUE)
            return false;

        return
                selectedOrDestroyedY.getInt(index) == y &&
                        selectedOrDestroyedZ.getInt(index) == z;
    }

    /**
     * + Get current EntityAIBlockBreakingOLD object
     */
    public static EntityAIBlockBreakingOLD getTask(EntityLiving mob) {
        // Walks the mob's task entries in order and returns the first whose action is an instance
        // of this class, or null if none was added.
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a)
            if (entry.field_75733_a instanceof EntityAIBlockBreakingOLD)
                return (EntityAIBlockBreakingOLD) entry.field_75733_a;
        return null;
    }

    private final EntityLiving entity;
    private EntityLivingBase target;

    /**
     * The slot of the dig box that getBlock tests next; it advances by one per fruitless call and
     * wraps at the box size.
     */
    private int scanIndex;

    /**
     * - Some variables to prioritise the digging properly
     */
    private int scanIndexPrev = 0;
    /**
     * scanIndexPrev holds the slot saved at the last reset. While priorityScanDone is false and
     * scanIndexPrev is nonzero, getBlock retests that slot before its normal scan.
     */
    private boolean priorityScanDone = false;

    /**
     * markedLoc is the block being dug, or null when none; entityPos is the mob's position when
     * digging was accepted.
     */
    private BlockPos markedLoc, entityPos;

    /**
     * Ticks spent on the current block; it goes back to 0 on a break, on air and at reset.
     */
    private int digTimer;
    private boolean diggingInProcess = false;

    /**
     * - Launcher that controls which reaching methods are allowed
     */
    private final AdvancedReachingAI reachingLauncher;

    /**
     * Set by stopAdvancedReaching; it makes the start check refuse until the reset method clears
     * it.
     */
    protected boolean forceStop = false;

    /**
     * - Breaking config
     */
    private final CustomMobBreaking config;

    /**
     * - Navigation
     */
    private final PathNavigate navigator;
    private final ICustomNavigator customNavigator;

    public EntityAIBlockBreakingOLD(final EntityLiving entity, final AdvancedReachingAI reachingLauncher, final CustomMobBreaking config) {
        this.entity = entity;
        this.navigator = entity.func_70661_as();
        // Null when the navigator lacks ICustomNavigator, in which case the start check always
        // refuses.
        this.customNavigator = getNavigator(navigator);
        this.reachingLauncher = reachingLauncher;
        this.config = config;
    }

    private ICustomNavigator getNavigator(final PathNavigate nav) {
        if (!(nav instanceof ICustomNavigator))
            return null;
        return (ICustomNavigator) nav;
    }

    public boolean isDiggingRightNow() {
        // Set true on a successful start and on every tick, and false on any refusal or reset.
        return diggingInProcess;
    }

    private void diggingStarted() {
        diggingInProcess = true;
    }

    private void diggingEnded() {
        diggingInProcess = false;
    }

    @Override
    public boolean func_75250_a() {
        System.out.println("Attack target: " + entity.func_70638_az());
        // Without a custom navigator or a launcher the task never starts; the tick method relies
        // on customNavigator being present.
        if (this.customNavigator == null || this.reachingLauncher == null) {
            System.out.println("01");
            return false;
        }
        if (forceStop) {
            System.out.println("force stop");
            return false;
        }
        if (!reachingLauncher.isThisReachingMethodAllowed(this)) {
            // A refusal by the launcher also clears the digging flag, so isDiggingRightNow reports
            // false.
            this.diggingEnded();
            System.out.println("02");
            return false;
        }
        this.target = entity.func_70638_az();
        // Scanning needs field_70173_aa to be a multiple of ten, a target, and a func_70068_e to
        // the target above 1.0; otherwise the task declines. getBlock advances only on these
        // calls.
        if (entity.field_70173_aa % 10 == 0 && target != null && entity.func_70068_e(target) > 1.0D)
        {
            if (!entity.field_70122_E) {
            }
            BlockPos blockPos = getBlock(entity);
            // Null means the current slot held nothing breakable, so several gated calls may pass
            // before a block is found.
            if (blockPos == null) {
                System.out.println("03");
                this.diggingEnded();
                return false;
            }

            /**
             * + Can't harvest
             */
            final ItemStack item = entity.func_184614_ca();
            final ItemStack itemOffhand = entity.func_184592_cb();
            final IBlockState block = entity.field_70170_p.func_180495_p(blockPos);

            // The block is rejected only if neither the main hand nor the offhand item can harvest
            // it.
            if (!DiggingHelperMethods.canHarvest(block, item) && !DiggingHelperMethods.canHarvest(block, itemOffhand)) {
                this.diggingEnded();
                System.out.println("05");
                return false;
            }

            /**
             * + Mark pos
             */
            this.markedLoc = blockPos;
            // The continue check compares this position with the current one only for its debug
            // message, not in its result.
            this.entityPos = entity.func_180425_c();
            diggingStarted();
            System.out.println("04");
            return true;
        } else {
            System.out.println("06");
            this.diggingEnded();
            return false;
        }
    }

    @Override
    public boolean func_75253_b() {
        if (target == null)
            System.out.println("should-01");
        if (entity == null)
            System.out.println("should-02");
        if (!target.func_70089_S())
            System.out.println("should-03");
        if (!entity.func_70089_S())
            System.out.println("should-04");
        if (markedLoc == null)
            System.out.println("should-05");
        if (entityPos == null)
            System.out.println("should-06");
        if (!entityPos.equals(entity.func_180425_c()))
            System.out.println("should-07-hmm");
        if (!(entity.func_70068_e(target) > 1.0D))
            System.out.println("should-08");
        if (!target.field_70122_E && !(target instanceof FakePlayer) && entity.func_70685_l(target))
            System.out.println("should-09");

        // Holds while both are alive, a block is marked, func_70068_e to the target is above 1.0,
        // and either target.field_70122_E is true, the target is a FakePlayer, or
        // func_70685_l(target) is false.
        return target != null && entity != null && target.func_70089_S() && entity.func_70089_S() && markedLoc != null && entityPos != null && entity.func_70068_e(target) > 1.0D && (target.field_70122_E || target instanceof FakePlayer || !entity.func_70685_l(target));
    }

    @Override
    public void func_75251_c() {
        System.out.println("resetTask");
        this.digTimer = 0;
        // Sends -1 as the progress for this entity's id on the abandoned block before markedLoc is
        // dropped.
        if (markedLoc != null)
            entity.field_70170_p.func_175715_c(entity.func_145782_y(), markedLoc, -1);
        this.markedLoc = null;
        this.diggingEnded();

        // Clearing forceStop here means a stop lasts only until the next reset.
        this.forceStop = false;
        resetScanIndex();
    }

    private void resetScanIndex() {
        // Saves the slot reached so that the next getBlock retries it first.
        this.scanIndexPrev = scanIndex;
        this.scanIndex = 0;
    }

    @Override
    public void func_75246_d() {
        System.out.println("tick-01");

        // Set on every tick so isDiggingRightNow stays true while the task runs.
        diggingStarted();

        // Work continues only while the marked block's material is not Material.field_151579_a;
        // otherwise the timer restarts.
        if (markedLoc != null && entity.field_70170_p.func_180495_p(markedLoc).func_185904_a() != Material.field_151579_a) {
            final IBlockState state = entity.field_70170_p.func_180495_p(markedLoc);

            this.digTimer++;

            // Progress is the strength per tick times digTimer + 1, taken after the increment.
            // With a strength of 0.25 the block breaks on the third tick, since 0.25 * 4 = 1.0.
            float blockStrength = DiggingHelperMethods.getBlockStrength(entity, state, entity.field_70170_p, markedLoc) * (digTimer + 1);
            if (blockStrength >= 1.0F) {
                /*
                 * NOTE: Block is gonna be destroyed.
                 */
                digTimer = 0;

                final ItemStack item = entity.func_184614_ca();
                final ItemStack itemOff = entity.func_184592_cb();

                // The result of the two-hand harvest check is passed as the second argument of
                // func_175655_b.
                boolean canHarvest = canHarvest(state, item, itemOff);

                entity.field_70170_p.func_175655_b(markedLoc, canHarvest);
                // Records the broken position so later lookups report it.
                markBlockSelectedOrDestroyed(markedLoc);

                // With markedLoc null the continue check fails, so each broken block ends the run
                // and the next block comes from a fresh start check.
                this.markedLoc = null;
                // A new path to the target is built, passed through shortenPathAfterDigging, and
                // set with the mob's func_70689_ay speed.
                navigator.func_75484_a(customNavigator.shortenPathAfterDigging(entity.func_70661_as().func_75494_a(target)), entity.func_70689_ay());

                System.out.println("tick-03");
            } else {
                // Feedback runs only on every fifth dig tick: repath to the block, play a sound,
                // swing the main hand, look at the block and send a progress value.
                if (digTimer % 5 == 0)
                {
                    state.func_177230_c().getSoundType(
                            state,
                            entity.field_70170_p,
                            markedLoc,
                            entity);
                    entity.func_70661_as().func_75484_a(entity.func_70661_as().func_179680_a(markedLoc), entity.func_70689_ay());
                    entity.field_70170_p.func_184133_a(null, markedLoc, SoundEvents.field_187679_dF, SoundCategory.BLOCKS, 2.0F, 0.5F);
                    entity.func_184609_a(EnumHand.MAIN_HAND);
                    entity.func_70671_ap().func_75650_a(markedLoc.func_177958_n(), markedLoc.func_177956_o(), markedLoc.func_177952_p(), 0.0F, 0.0F);
                    entity.field_70170_p.func_175715_c(entity.func_145782_y(), markedLoc, (int) blockStrength * digTimer * 10);

                    System.out.println("tick-04");
                }
                System.out.println("tick-05");
            }
        } else {
            // Nothing to dig, or the block is gone, so progress starts over.
            digTimer = 0;
            System.out.println("tick-02");
        }
    }

    public BlockPos getBlock(final EntityLiving entityLiving) {
        /**
         * + The mob's position
         */
        final BlockPos entityPos = entityLiving.func_180425_c();
        /**
         * + The direction the entity is facing
         */
        EnumFacing facingToTarget = entityLiving.func_174811_aO();
        /**
         * + The path of the PathFinder
         */
        Path path = entityLiving.func_70661_as().func_75505_d();
        // Facing defaults to the mob's func_174811_aO; if the next path point is close, the
        // direction to it replaces it and also sets goingUp or goingDown.
        boolean goingUp = false, goingDown = false;
        if (path != null) {
            if (path.func_75873_e() + 1 < path.func_75874_d()) {
                PathPoint next = path.func_75877_a(path.func_75873_e() + 1);
                // Only a next point within Square.of(ceil(1 + field_70130_N)) counts. The test
                // uses the mob's own field_70163_u as y, so a height difference does not affect
                // it; for field_70130_N 0.6 the limit is Square.of(2).
                if (entity.func_70092_e(next.field_75839_a, entity.field_70163_u, next.field_75838_c) <= Square.of(MathHelper.func_76123_f(1.0F + entity.field_70130_N))) {
                    /*
                     * + Getting next path point; -> updating direction
                     */
                    final double dx = next.field_75839_a - entityLiving.field_70165_t;

                    double dy = next.field_75837_b - entityLiving.field_70163_u;
                    final double dz = next.field_75838_c - entityLiving.field_70161_v;
                    // A rise or drop of more than 0.6 counts as moving up or down.
                    goingUp = dy > 0.6D;
                    goingDown = dy < -0.6D;

                    // The larger horizontal component picks the axis, and ties go to x. Example:
                    // dx 2.3 and dz -0.4 give EAST.
                    if (Math.abs(dx) >= Math.abs(dz)) {
                        facingToTarget = dx > 0 ? EnumFacing.EAST : EnumFacing.WEST;
                    } else {
                        facingToTarget = dz > 0 ? EnumFacing.SOUTH : EnumFacing.NORTH;
                    }
                }
            }
        }

        // Calculating all the offsets...
        final BlockPos frontCheck = entityPos.func_177972_a(facingToTarget);

        // Keep the dig area at least one block wide and high
        final int digWidth = Math.max(1, MathHelper.func_76123_f(entityLiving.field_70130_N));
        final int digHeight = Math.max(1, MathHelper.func_76123_f(entityLiving.field_70131_O));

        // Number of slots in one horizontal layer of the dig box.
        final int layerSize = (digWidth * digWidth);

        // Include step-up height while moving vertically so steps are dug too.
        final int extraStep = (goingUp || goingDown) ? Math.max(1, MathHelper.func_76123_f(entity.field_70138_W)) : 0;
        final int effectiveHeight = digHeight + extraStep;

        final int passMax = layerSize * effectiveHeight;


        // The saved slot is decoded with the same mapping as the main scan, but only against the
        // block in front.
        if (!priorityScanDone && scanIndexPrev != 0) {
            final int priorityIndex = scanIndexPrev;

            // Slot indexes decode with x varying fastest, then z, then the layer, and they are
            // centred by subtracting digWidth / 2. Example with digWidth 2 (layerSize 4): slot 5
            // gives x 0, z -1, y 1.
            final int px = (priorityIndex % digWidth) - digWidth / 2;
            final int pz_rel = (priorityIndex % layerSize) / digWidth;
            final int pz = pz_rel - digWidth / 2;
            final int py_rel = (priorityIndex / layerSize);
            // When going down, the layers within the body height are reversed so the scan starts
            // at the top row; with digHeight 2, y_rel 0 and 1 map to y 1 and 0.
            final int py = (goingDown && py_rel < digHeight) ? (digHeight - 1) - py_rel : py_rel; // Swap order for downward steps
            final BlockPos priorityPos = frontCheck.func_177982_a(px, py, pz);

            final IBlockState state = entityLiving.field_70170_p.func_180495_p(priorityPos);
            if (canBreak(state) && (DiggingHelperMethods.canHarvest(state, entityLiving.func_184614_ca()) || DiggingHelperMethods.canHarvest(state, entityLiving.func_184592_cb()))) {
                // After a priority hit the scan restarts at slot 0, and the saved slot is not
                // retried until a wrap or a main-scan hit clears the flag.
                scanIndex = 0;
                priorityScanDone = true;
                markBlockSelectedOrDestroyed(priorityPos);
                return priorityPos;
            }
        }


        final int x = (scanIndex % digWidth) - digWidth / 2;
        final int z_rel = (scanIndex % layerSize) / digWidth;
        final int z = z_rel - digWidth / 2;
        final int y_rel = (scanIndex / (layerSize));
        final int y = (goingDown && y_rel < digHeight) ? (digHeight - 1) - y_rel : y_rel; // Swap order for downward steps

        // Also mind the block at the entity's own position
        final IBlockState notFull = entityLiving.field_70170_p.func_180495_p(entityPos.func_177982_a(x, y, z));
        final IBlockState block = entityLiving.field_70170_p.func_180495_p(frontCheck.func_177982_a(x, y, z));
        final ItemStack item = entityLiving.func_184614_ca();
        final ItemStack itemOff = entityLiving.func_184592_cb();


        if (canBreak(notFull) && (DiggingHelperMethods.canHarvest(notFull, item) || DiggingHelperMethods.canHarvest(notFull, itemOff))) {
            this.scanIndex = 0;
            // scanIndex is already 0 when this runs, so scanIndexPrev becomes 0 and no priority
            // slot stays pending.
            this.scanIndexPrev = scanIndex;

            this.priorityScanDone = false;
            final BlockPos pos = entityPos.func_177982_a(x, y, z);
            markBlockSelectedOrDestroyed(pos);
            return pos;
        } else if (canBreak(block) && (DiggingHelperMethods.canHarvest(block, item) || DiggingHelperMethods.canHarvest(block, itemOff))) {
            this.scanIndex = 0;
            this.scanIndexPrev = scanIndex;
            this.priorityScanDone = false;
            final BlockPos pos = frontCheck.func_177982_a(x, y, z);
            markBlockSelectedOrDestroyed(pos);
            return pos;
        }

        // No hit, so the next call tests the next slot; at passMax the scan wraps to 0 and the
        // priority retry is re-enabled.
        this.scanIndex++;

        if (this.scanIndex >= passMax) {
            this.scanIndex = 0;
            this.priorityScanDone = false;
        }

        return null;
    }

    private boolean canHarvest(final IBlockState state, final ItemStack main, final ItemStack off) {
        // True if either hand's item can harvest the state.
        return (DiggingHelperMethods.canHarvest(state, main) || DiggingHelperMethods.canHarvest(state, off));
    }

    public boolean canBreak(final IBlockState state) {
        // Any material other than Material.field_151579_a is breakable, except blocks with a tile
        // entity when config.breakTileEntities is false.
        if (state.func_185904_a() != Material.field_151579_a) {
            if (!this.config.breakTileEntities) {
                if (state.func_177230_c().hasTileEntity(state)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public EnumReachTargetAI getVariant() {
        // Identifies this method to the reaching launcher.
        return EnumReachTargetAI.DIGGING;
    }

    @Override
    public void stopAdvancedReaching() {
        // Blocks restarts until the reset method runs, turns this method off in the launcher,
        // leaves the navigator's digging mode and clears the stored positions.
        this.forceStop = true;
        this.reachingLauncher.markMethodAsTurnedOff(this);
        this.customNavigator.disableDiggingMode();

        resetSelectedOrDestroyedPoses();
    }

}
