package com.torledor.bacchanalianmobs.dynamicdifficulty.passive.guns.config.defaultconfig;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.item.IsItemGun;
import com.torledor.bacchanalianmobs.dynamicdifficulty.passive.guns.config.GunsDamageConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import techguns.TGItems;
import techguns.TGuns;
import techguns.items.GenericItemShared;
import techguns.items.guns.GenericGun;
import techguns.items.guns.ammo.AmmoType;
import techguns.items.guns.ammo.AmmoVariant;

/**
 * Generates a default configuration file containing the property values of Techguns guns.
 * The values are read from the Techguns mod via reflection.
 */
public class DefaultGunsConfig {

    /**
     * Creates the default configuration file with preset default values
     *
     * @param configPath The file the configuration should be written to
     */
    public static void createDefaultGunsConfig(File configPath) {
        // Line one is a '#' header. After it comes one line per gun whose magazine data could be
        // read.
        List<String> lines = new ArrayList<>();

        //All values separated in each line with ';' like
        //name, damage, damageMin, distanceMin, distanceMax, multiplayer, ammoAndBullet, magazineSize

        //name the registry name of the gun
        //damage the damage of a primary bullet
        //damageMin the damage of a primary bullet from a far distance
        //distanceMin the distance from which the damage will start to decrease
        //distanceMax the distance from which the damage will become minimal
        //multiplayer a multiplier for the final damage
        //ammoAndBullet the list of ammo and bullets is separated in each of them
        // with ',' and then the ammo and bullet themselves are separated by ';'
        //magazineSize the number of bullets a magazine can hold
        lines.add("# Default config for Techguns' guns");

        for(GenericGun gun : getAllGenericGuns()) {
            String gunName = gun.getRegistryName().toString();
            if(BacchanalianMobs.debug) System.out.println("Create default config for gun " + gunName + "...");

            float damageNormal = getFloatField(gun,"damage");

            float damageMin = getFloatField(gun,"damageMin");

            float distanceMin = getFloatField(gun,"damageDropStart");

            float distanceMax = getFloatField(gun,"damageDropEnd");

            //custom damage multiplier for this gun, 1.0 if none is configured
            float customMult = GunsDamageConfig.customDamageMultipliersForGuns.getOrDefault(gun.getRegistryName().toString(), 1.0f);

            // The clip size is written last as magazineSize.
            int ammoCount = gun.getClipsize();

            String ammoAndBullet = getMagazinesForGun(gun);
            // A null result means some magazine data could not be read, so this gun gets no line
            // at all instead of a line with empty fields.
            if(ammoAndBullet == null){
                System.out.println("ACHTUNG!!!");
                continue;
            }

            // Splitting this line on ';' gives nine fields, not eight, because ammoAndBullet
            // carries its own ';' between magazines and bullets. A reader has to take the first
            // six fields, then magazines, then bullets, then magazineSize as the last field.
            String configForThisGun = gunName + ";" +
                    damageNormal + ";" +
                    damageMin + ";" +
                    distanceMin + ";" +
                    distanceMax + ";" +
                    customMult + ";" +
                    ammoAndBullet + ";" +
                    ammoCount;

            lines.add(configForThisGun);
        }

        // Every gun is read before the file is opened, so a failure while reading guns cannot
        // leave a half-written file. FileWriter replaces any existing file and uses the platform
        // default encoding. An IOException is only printed, so the file may be left partly
        // written.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(configPath))) {
            for (String line : lines) {
                writer.write(line);
                writer.newLine();
            }
            if(BacchanalianMobs.debug) System.out.println("Config file " + configPath.toPath().toString() + " was created");
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the "magazines;bullets" part of a gun's line. Magazine items are joined with ',',
     * then one ';', then the bullet items joined with ','. Example: magazines with meta 1 and 2
     * and one bullet with meta 3 give ":1,:2;:3". A missing or empty ammo type, variant list,
     * magazine array or magazine stack returns null, which drops the whole gun. Empty bullet
     * stacks are only skipped, so a gun with no loose bullets ends in a bare ";".
     */
    private static String getMagazinesForGun(GenericGun gun) {
        String magazinesString = "";
        List<String> magazines = new ArrayList<>();

        String bulletString = "";
        List<String> bullets = new ArrayList<>();

        AmmoType ammoType = getAmmoTypeField(gun);
        if(ammoType == null) {
            if(BacchanalianMobs.debug) System.out.println("null n01");
            return null;
        }
        ArrayList<AmmoVariant> variants = getAmmoVariantsField(ammoType);
        if(variants == null || variants.isEmpty()){
            if(BacchanalianMobs.debug) System.out.println("null n02");
            return null;
        }
        for(AmmoVariant variant : variants) {
            ItemStack[] ammo = getAmmoItemStacksField(variant);
            // A variant without magazine items makes the whole gun invalid, not just this variant.
            if(ammo == null || ammo.length <= 0){
                if(BacchanalianMobs.debug) System.out.println("null n03");
                return null;
            }

            for (ItemStack ammoStack : ammo) {
                // func_190926_b is ItemStack's empty check, so empty stacks count the same as null
                // ones.
                if (ammoStack == null || ammoStack.func_190926_b()) {
                    if(BacchanalianMobs.debug) System.out.println("null n04");
                    return null;
                }
                // Only the ":meta" form of the stack is stored, so two different items that share
                // the same metadata give the same text.
                magazines.add(addItemMeta(ammoStack));
            }
            ItemStack[] bulletStacks = getBulletItemStacksField(variant);
            if(bulletStacks == null || bulletStacks.length <= 0){
                if(BacchanalianMobs.debug) System.out.println("null n05");
                return null;
            }
            for (ItemStack bulletStack : bulletStacks) {
                // Unlike an empty magazine stack, an empty bullet stack is allowed and skipped.
                if (bulletStack == null || bulletStack.func_190926_b()) {
                    if(BacchanalianMobs.debug) System.out.println("No bullets outside of magazine for this gun");
                    continue;
                }
                bullets.add(addItemMeta(bulletStack));
            }
        }

        //add list of magazine items and bullet items to one string
        boolean first = true;
        // The first flag puts ',' only between entries. No magazines give an empty string.
        for (String magazine : magazines) {
            if (!first) magazinesString += ",";
            magazinesString += magazine;
            if(first) first=false;
        }
        first = true;
        for (String bullet : bullets) {
            if (!first) bulletString += ",";
            bulletString += bullet;
            if(first) first=false;
        }

        // The ';' is always added, even when bulletString is empty.
        magazinesString += ";" + bulletString;
        return magazinesString;
    }

    /**
     * Retrieves a list of all {@link GenericGun} instances defined in {@link TGuns}.
     *
     * It also removes guns that are marked as blacklisted.
     *
     * It iterates through the public fields of the {@code TGuns} class and returns them.
     * @return a list of all declared {@code GenericGun} instances in {@code TGuns}
     */
    public static List<GenericGun> getAllGenericGuns() {
        List<GenericGun> guns = new ArrayList<>();
        List<String> gunNames = new ArrayList<>();
        // getFields returns only public fields, including inherited ones, in an order Java does
        // not guarantee. The order of guns in the file follows this order. field.get(null) reads a
        // static field.
        for (Field field : TGuns.class.getFields()) {
            if (GenericGun.class.isAssignableFrom(field.getType())) {
                try {
                    Object value = field.get(null);
                    if (value instanceof GenericGun) {
                        GenericGun gunItem = (GenericGun) value;
                        // Blacklisted guns are left out of both the returned list and the debug
                        // name list, so they never get a config line.
                        if(IsItemGun.isItemBlackList(gunItem)) continue;
                        guns.add(gunItem);
                        gunNames.add(gunItem.getRegistryName().toString());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        if(BacchanalianMobs.debug) System.out.println("Total count of Techguns guns: " + guns.size());
        if(BacchanalianMobs.debug) System.out.println("The list is: " + gunNames);
        return guns;
    }


    /**
     * Retrieves the integer field value by name, using reflection.
     *
     * @param gun The instance object on which the field is to be accessed.
     * @param fieldName The name of the field to retrieve.
     * @return The value of the field if it is of a numeric type accepted by {@link #isNumber(Object)},
     *         or 0 if the field is not found or is not of such a type.
     */
    public static int getIntField(GenericGun gun, String fieldName) {
        Object value = getFieldByName(gun,fieldName);
        return isNumber(value) ? ((Number) value).intValue() : 0;
    }

    /**
     * Retrieves the float field value by name, using reflection.
     *
     * @param gun The instance object on which the field is to be accessed.
     * @param fieldName The name of the field to retrieve.
     * @return The value of the field if it is of a numeric type accepted by {@link #isNumber(Object)},
     *         or 0 if the field is not found or is not of such a type.
     */
    public static float getFloatField(GenericGun gun, String fieldName) {
        // A missing or renamed field gives 0.0 silently, and that 0.0 is written into the config
        // as a real value.
        Object value = getFieldByName(gun, fieldName);
        return isNumber(value) ? ((Number) value).floatValue() : 0.0f;
    }


    /**
     * Checks whether the specified object is an Integer, Short, Byte, Float or Double.
     *
     * @param value The object to check.
     * @return true if the object is one of these types, false otherwise.
     */
    private static boolean isNumber(Object value) {
        // Long and other Number types are not accepted, so a long field reads as 0 in getIntField
        // and getFloatField.
        return (  value instanceof Integer ||
                value instanceof Short ||
                value instanceof Byte  ||
                value instanceof Float ||
                value instanceof Double);
    }

    /**
     * Retrieves the private ammo type field by name, using reflection.
     *
     * @param gun The instance object on which the field is to be accessed.
     * @return The value of the field, or null if the field is not found or is not an instance of {@link AmmoType}
     */
    public static AmmoType getAmmoTypeField(GenericGun gun) {
        Object value = getFieldByName(gun, "ammoType");
        return value instanceof AmmoType ? (AmmoType) value : null;
    }

    /**
     * Retrieves the private {@code variants} field from an {@link AmmoType} instance using reflection.
     *
     * This method searches for the "variants" field in the given {@code AmmoType} instance
     * and returns its value as an {@code ArrayList<AmmoVariant>} if available.
     *
     * <p>If the field is not found, is inaccessible, or is not of the expected type,
     * this method returns {@code null}.
     *
     * @param ammoType the {@link AmmoType} instance to inspect
     * @return the {@code ArrayList<AmmoVariant>} value of the "variants" field, or {@code null} if it can't be accessed or cast
     */
    public static ArrayList<AmmoVariant> getAmmoVariantsField(AmmoType ammoType) {
        Object value = getFieldByName(ammoType, "variants");
        // The cast is unchecked. Only the list type is tested, not its elements, so a wrong
        // element type shows up later as a ClassCastException in the loop that uses the variants.
        return value instanceof ArrayList<?> ? (ArrayList<AmmoVariant>)value : null;
    }


    /**
     * Retrieves the private {@code ammo} field from an {@link AmmoVariant} instance using reflection.
     *
     * This method searches for the "ammo" field in the given {@code AmmoVariant} instance
     * and returns its value as an {@code ItemStack[]} if available.
     *
     * <p>If the field is not found, is inaccessible, or is not of the expected type,
     * this method returns {@code null}.
     *
     * @param AmmoItem the {@link AmmoVariant} instance to inspect
     * @return the {@code ItemStack[]} value of the "ammo" field, or {@code null} if it can't be accessed or cast
     */
    public static ItemStack[] getAmmoItemStacksField(AmmoVariant AmmoItem) {
        Object value = getFieldByName(AmmoItem, "ammo");
        return value instanceof ItemStack[] ? (ItemStack[])value : null;
    }

    /**
     * Retrieves the private {@code bullet} field from an {@link AmmoVariant} instance using reflection.
     *
     * This method searches for the "bullet" field in the given {@code AmmoVariant} instance
     * and returns its value as an {@code ItemStack[]} if available.
     *
     * <p>If the field is not found, is inaccessible, or is not of the expected type,
     * this method returns {@code null}.
     *
     * @param AmmoItem the {@link AmmoVariant} instance to inspect
     * @return the {@code ItemStack[]} value of the "bullet" field, or {@code null} if it can't be accessed or cast
     */
    public static ItemStack[] getBulletItemStacksField(AmmoVariant AmmoItem) {
        Object value = getFieldByName(AmmoItem, "bullet");
        return value instanceof ItemStack[] ? (ItemStack[])value : null;
    }


    /**
     * Retrieves the list of {@link GenericItemShared.SharedItemEntry} from the private
     * {@code sharedItems} field of {@link TGItems#SHARED_ITEM} using reflection.
     *
     * <p>This method accesses the internal field via reflection and returns its value if
     * it is an instance of {@code ArrayList<GenericItemShared.SharedItemEntry>}. If the
     * field is not found or is not of the expected type, the method returns {@code null}.
     *
     * <p>If debugging is enabled, this method also prints a message for any {@code null}
     * entries encountered in the list.
     *
     * @return the {@code ArrayList<SharedItemEntry>} instance, or {@code null} if not found or invalid
     */
    public static ArrayList<GenericItemShared.SharedItemEntry> getSharedItemEntriesField() {
        // This reads the field of TGItems.SHARED_ITEM. When that field is an ArrayList, the same
        // list object is returned, not a copy. Null entries are only reported in debug mode and
        // stay in the list.
        Object value = getFieldByName(TGItems.SHARED_ITEM,"sharedItems");
        ArrayList<GenericItemShared.SharedItemEntry> list = new ArrayList<>();
        if( value instanceof ArrayList<?> ){
            list = (ArrayList<GenericItemShared.SharedItemEntry>) value;
            for(GenericItemShared.SharedItemEntry entry : list){
                if(entry == null){
                    if(BacchanalianMobs.debug) System.out.println("Null!");
                }
            }
            return list;
        }
        // A missing field or a value of another type gives null here, not the empty list created
        // above.
        return null;
    }

    /**
     * Retrieves the private field value by name using reflection.
     *
     * The method searches the class hierarchy (including superclasses) for the specified
     * field name and returns its value if found.
     *
     * @param obj the object instance from which to retrieve the field value
     * @param fieldName the name of the field to retrieve
     * @return the value of the field if found, or null if the field is not found or inaccessible
     */
    public static Object getFieldByName(Object obj, String fieldName) {
        // obj must not be null, or getClass throws. Fields are looked up from the runtime class
        // upward, so a field in a subclass hides a field of the same name in a superclass. A field
        // that exists but holds null returns null, just like a missing field. Any error other than
        // a missing field is printed and also returns null, so callers cannot tell these cases
        // apart.
        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        if(BacchanalianMobs.debug) System.err.println("Field \"" + fieldName + "\" not found in " + obj.getClass().getName());
        return null;
    }


    /**
     * Builds the metadata suffix for an item.
     *
     * @param ammo The ItemStack whose metadata will be used.
     * @return A String of the form ":meta".
     */
    private static String addItemMeta(ItemStack ammo) {
        // func_77960_j returns the stack's metadata (damage) value.
        return ":" + ammo.func_77960_j();
    }
}
