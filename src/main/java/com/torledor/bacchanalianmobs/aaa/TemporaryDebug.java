/*
 * Sends a chat warning to every player in a mob's world when the mob carries an invalid
 * CustomMobLord. The warning names the lord class, mob class, block position and registry key,
 * plus the lord's level, abilities and buffs. Nothing is sent when the mob, its world or the lord
 * is null, or when the world's field_72995_K is set.
 */
package com.torledor.bacchanalianmobs.aaa;

import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class TemporaryDebug
{
    /** Function used for temporary invalid {@link CustomMobLord} catching. */
    public static void invalidCustomMobLord(CustomMobLord customMobLord, EntityLiving mob)
    {
        if (
                mob != null && mob.field_70170_p != null
                        && !mob.field_70170_p.field_72995_K
                        && customMobLord != null)
        {
            for (EntityPlayer player : mob.field_70170_p.field_73010_i)
            {
                // Example tail: '). LordData is:[Level: 3, Abilities: A, Buffs: B]', with no space
                // before the bracket.
                final String string =
                        "[Bacchanalian Mobs] WARNING - Invalid "
                                + customMobLord.getClass().getSimpleName()
                                + " data for entity "
                                + mob.getClass().getSimpleName()
                                + " ("
                                + new BlockPos(mob).toString()
                                + ", "
                                + processEntityKey(mob)
                                + "). LordData is:"
                                + processLordData(customMobLord);

                player.func_145747_a(new TextComponentString(string));
            }
        }
    }

    /** Get the entity registry key as a String or "null". */
    private static String processEntityKey(EntityLiving mob)
    {
        final ResourceLocation resourceLocation =
                EntityList.func_191301_a(mob);
        // Mobs without a registry key print the text null.
        return(
                resourceLocation != null
                        ? resourceLocation.toString()
                        : "null");
    }

    /** Process a given {@link CustomMobLord} to a string for output. */
    private static String processLordData(CustomMobLord lordData)
    {
        String lordText = "[";
        // Only the last field omits the separator, so the list has no trailing comma before the
        // closing bracket.
        lordText += "Level: " + lordData.level + separator();
        lordText += "Abilities: " + lordData.abilities + separator();
        lordText += "Buffs: " + lordData.buffs;
        lordText += "]";
        return lordText;
    }

    /** Used to maintain consistency in {@link #processLordData(CustomMobLord)}. */
    private static String separator()
    {
        return ", ";
    }
}
