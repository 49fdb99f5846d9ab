// Stand-in for Minecraft 1.12.2's I18n (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Translations from the loaded .lang lines; a missing key translates to itself. */
public class I18n {
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    private static final java.util.Set<String> LOADED_DOMAINS = ConcurrentHashMap.newKeySet();

    /** format */
    public static String func_135052_a(String translateKey, Object... parameters) {
        loadModLangs();
        String s = LANG.getOrDefault(translateKey, translateKey);
        try {
            return String.format(s, parameters);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }

    // host: as the client's language load does, en_us.lang of each loaded mod's domain (assets/<modid>/lang), once
    private static void loadModLangs() {
        for (net.minecraftforge.fml.common.ModContainer mod : net.minecraftforge.fml.common.Loader.instance().getModList()) {
            String domain = mod.getModId().toLowerCase(java.util.Locale.ROOT);
            if (!LOADED_DOMAINS.add(domain)) continue;
            // Only en_us is read here, never the chosen language.
            try (InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang")) {
                if (in != null) loadLang(in);
            } catch (IOException ignored) {
            }
        }
    }

    // host: reads "key=value" lines of a .lang file (# starts a comment)
    public static void loadLang(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isEmpty() || line.charAt(0) == '#') {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                // Values are stored as written; the game rewrites %d and %f to %s when it loads
                // them.
                LANG.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }
}
