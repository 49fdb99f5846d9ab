/*
 * Checks, after the start, that the mod's items, blocks, potion, sound, tile entity and entity are
 * registered under the bacchanalianmobs namespace. It also checks that every registered item,
 * block and potion in that namespace has a key in the English lang file, and that the sound has an
 * entry in sounds.json. The lang file is read once into a set of keys, so each registry entry
 * needs only a single lookup.
 */
package com.torledor.bacchanalianmobs.etc.init;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ContentRegistrationTest {

    private static ResourceLocation mod(String path) {
        return new ResourceLocation("bacchanalianmobs", path);
    }

    @Test
    void startRegistersTheModsContent() {
        // The start is what registers the content, so it has to run before any lookup.
        TestHost.get();
        assertTrue(ForgeRegistries.ITEMS.containsKey(mod("living_heart")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(mod("dense_redstone_block")));
        assertTrue(ForgeRegistries.BLOCKS.containsKey(mod("timed_web")));
        assertTrue(ForgeRegistries.POTIONS.containsKey(mod("beacon")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(mod("sound_pingpong")));
        assertTrue(TileEntity.field_190562_f.containsKey(mod("tile_timed_lava")));
        assertTrue(EntityList.func_180124_b().contains(mod("transport_parrot")));
    }

    @Test
    void everyRegisteredNameHasALangLineAndTheSoundIsInSoundsJson() throws Exception {
        TestHost.get();
        // as the game reads a lang file: key, then the first '=', then the text
        Set<String> lang = new HashSet<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/assets/bacchanalianmobs/lang/en_us.lang"), StandardCharsets.UTF_8))) {
            // Only lines containing '=' count, and the key is everything before the first '=', so
            // an '=' inside the text never becomes part of the key.
            for (String line; (line = in.readLine()) != null; ) if (line.contains("=")) lang.add(line.substring(0, line.indexOf('=')));
        }
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection()) {
            // An item's lang key is the name it reports plus '.name'; that name is also the
            // failure message, so a failure shows which entry lacks a line.
            if (item.getRegistryName().func_110624_b().equals("bacchanalianmobs")) assertTrue(lang.contains(item.func_77658_a() + ".name"), item.func_77658_a());
        }
        for (Block block : ForgeRegistries.BLOCKS.getValuesCollection()) {
            if (block.getRegistryName().func_110624_b().equals("bacchanalianmobs")) assertTrue(lang.contains(block.func_149739_a() + ".name"), block.func_149739_a());
        }
        for (Potion potion : ForgeRegistries.POTIONS.getValuesCollection()) {
            // Potions are checked against the name as reported, with no '.name' added.
            if (potion.getRegistryName().func_110624_b().equals("bacchanalianmobs")) assertTrue(lang.contains(potion.func_76393_a()), potion.func_76393_a());
        }
        try (InputStream in = getClass().getResourceAsStream("/assets/bacchanalianmobs/sounds.json")) {
            // Only the top-level keys of sounds.json are looked at.
            JsonObject sounds = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(sounds.has("sound_pingpong"));
        }
    }
}
