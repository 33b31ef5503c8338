import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes the run-time data pack with placeholder content: /index, /df0_0 (resources 0..139 of
 * com.ea.game.Res), /hdr, /t_en, /t_fr and /moregames. Layouts: their readers, SDKInputStream,
 * SDKImpl, SDKUtils, XSprite, Level and GameImpl.
 * Usage: java tools/PackGen.java <src/main/java> <out dir>
 */
public class PackGen {
    /** Byte buffer with the two byte orders the readers use. */
    static class B extends ByteArrayOutputStream {
        B u8(int v) { write(v); return this; }
        B le16(int v) { return u8(v).u8(v >> 8); }
        B le32(int v) { return le16(v).le16(v >> 16); }
        B be16(int v) { return u8(v >> 8).u8(v); }
        B be32(int v) { return be16(v >> 16).be16(v); }
        B raw(byte[] b) { write(b, 0, b.length); return this; }
    }

    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]).resolve("com/ea/game"), out = Path.of(args[1]);
        Files.createDirectories(out);
        byte[][] res = new byte[140][];

        // Images, cos table, fonts
        res[0] = png(120, 40, 0xC0C0C0);
        res[1] = png(120, 40, 0x808080);
        res[2] = png(240, 260, 0x204060);
        B cos = new B();
        for (int i = 0; i <= 90; i++) cos.le32((int) Math.round(65536 * Math.cos(Math.toRadians(i))));
        res[3] = cos.toByteArray();
        res[4] = res[16] = res[17] = new byte[0];
        res[5] = font(12, 3, 8);    res[6] = png(16, 16, 0xFFFFFF);
        res[7] = plte(0x000080);    res[8] = plte(0xFF0000);   res[9] = plte(0x00C000);
        res[10] = font(8, 2, 6);    res[11] = png(16, 16, 0xFFFFFF);
        res[12] = font(10, 2, 7);   res[13] = png(16, 16, 0xFFFFFF);
        res[14] = font(8, 2, 6);    res[15] = png(16, 16, 0xFFFFFF);

        // Sprites 0..17: frame/animation counts the code indexes, raised to
        // what SpriteConstants defines; animation lengths from its *_LENGTH constants, else 1.
        int[][] min = {{4, 1}, {342, 89}, {233, 5}, {77, 15}, {32, 0}, {76, 25}, {8, 1}, {1, 8}, {1, 1},
                {57, 11}, {39, 0}, {1, 1}, {9, 4}, {13, 0}, {1, 6}, {2, 0}, {69, 2}, {4, 0}};
        String[] group = {"MAP_", "WORM_", "WEAPONS_", "WEAPONS_EXPLOSION_", "HATS_", "RAIL_EFFECT_", "TARGET_",
                "TOMBSTONE_", "BINOCULAR_", "WIND_INTERFACE_", "WEAPONS_ICONS_", "WATER_", "CRATES_", "CLOSEUPS_",
                "WIND_PARTICLES_", "MENU_MAIN_", "MENU_INGAME_", "MENU_FACTION_"};
        List<Map<Integer, Integer>> len = new ArrayList<>();
        for (int s = 0; s < 18; s++) len.add(new TreeMap<>());
        Map<String, Integer> sc = constants(src.resolve("SpriteConstants.java"));
        for (Map.Entry<String, Integer> e : sc.entrySet()) {
            String n = e.getKey();
            if (!n.startsWith("A_") && !n.startsWith("F_")) continue;
            int s = -1;
            for (int g = 0; g < 18; g++)
                if (n.startsWith(group[g], 2) && (s < 0 || group[g].length() > group[s].length())) s = g;
            if (s < 0) continue;
            if (n.startsWith("F_")) min[s][0] = Math.max(min[s][0], e.getValue() + 1);
            else if (!n.endsWith("_LENGTH")) min[s][1] = Math.max(min[s][1], e.getValue() + 1);
            else if (sc.containsKey(n.substring(0, n.length() - 7)))
                len.get(s).put(sc.get(n.substring(0, n.length() - 7)), e.getValue());
        }
        int[] colour = {0xE04040, 0x40A0E0, 0xE0C040, 0x60C060, 0xC060C0, 0x40C0C0, 0xE08030, 0x8080E0};
        for (int s = 0; s < 18; s++) {
            boolean worm = s == 1;
            // Worm: modules 0..14 are weapon/hat slots redrawn from other sprites, so frames use 15.
            int m = worm ? 15 : 0, w = worm ? 12 : 8, h = worm ? 16 : 8;
            int[][] mods = new int[m + 1][];
            for (int i = 0; i <= m; i++) mods[i] = new int[] {0, 0, w, h};
            int[][][] frames = new int[min[s][0]][][];
            for (int f = 0; f < frames.length; f++)
                frames[f] = new int[][] {{m, worm ? -6 : -4, worm ? -20 : -8}};
            int[][] anims = new int[min[s][1]][];
            for (int a = 0; a < anims.length; a++) anims[a] = new int[len.get(s).getOrDefault(a, 1)];
            // Worm anim 43 (punch) fires when it shows frame 143, once.
            if (worm) anims[43][anims[43].length / 2] = 143;
            res[18 + 2 * s] = sprite(mods, frames, anims);
            res[19 + 2 * s] = png(w, h, worm ? 0xF0A0B0 : colour[s % 8]);
        }
        // Decorators (sprites 18..42), never loaded: one module, one frame.
        for (int r = 54; r < 104; r += 2) {
            res[r] = sprite(new int[][] {{0, 0, 8, 8}}, new int[][][] {{{0, -4, -8}}}, new int[0][]);
            res[r + 1] = png(8, 8, 0xA0A0A0);
        }
        // Tilesets (sprites 43..47): encoded, 4 modules of 64x64, frame i = module i.
        for (int r = 104; r < 114; r += 2) {
            B d = new B().u8(1).le16(4);
            for (int i = 0; i < 4; i++) d.u8(64);
            for (int i = 0; i < 4; i++) d.u8(64);
            d.le16(4).raw(new byte[] {1, 1, 1, 1}).le16(4).raw(new byte[16]).raw(new byte[] {0, 1, 2, 3, 0, 0, 0, 0});
            res[r] = d.le16(0).le16(0).toByteArray();
            // P128RLE, A8R8G8B8, 1 palette of 1 opaque colour; each module 64 rows of one 64-pixel run.
            B g = new B().u8(0x32).u8(0x81).u8(1).u8(1).le32(0xFF806040);
            for (int i = 0; i < 4; i++) g.le16(128);
            for (int i = 0; i < 4 * 64; i++) g.u8(0x80 | 63).u8(0);
            res[r + 1] = g.toByteArray();
        }
        // Backgrounds (sprites 48..52): frame 0 covers 256x128; menu background (53) the screen.
        for (int r = 114; r < 126; r += 2) {
            boolean menu = r == 124;
            int[][] mods = menu ? new int[][] {{0, 0, 240, 130}, {0, 130, 240, 130}}
                    : new int[][] {{0, 0, 128, 128}, {128, 0, 128, 128}};
            res[r] = sprite(mods, new int[][][] {{{0, 0, 0}, {1, mods[1][0], mods[1][1]}}, {{0, 0, 0}}}, new int[0][]);
            res[r + 1] = menu ? png(240, 260, 0x0484E4) : png(256, 128, 0x90B0D0);
        }
        // Sounds: 0.1 s of 8-bit 8 kHz mono silence.
        for (int r = 126; r < 135; r++) {
            B wav = new B().raw(ascii("RIFF")).le32(36 + 800).raw(ascii("WAVEfmt ")).le32(16).le16(1).le16(1)
                    .le32(8000).le32(8000).le16(1).le16(8).raw(ascii("data")).le32(800);
            for (int i = 0; i < 800; i++) wav.u8(0x80);
            res[r] = wav.toByteArray();
        }
        // MAP: 24 islands (faction k/6): 2 vs 2 worms, health 100, random style, bonus weapon 1.
        B map = new B();
        for (int k = 0; k < 24; k++)
            map.u8(k).le16(0).raw(new byte[] {0, 100, -1, 1, 1, 1, 1, 2, 2, 0, (byte) (k / 6), 0, 100, 100, 50, 50});
        res[135] = map.toByteArray();
        // Firing range: a plateau at y~200 and one worm per team.
        int[][] pts = {{16, 383}, {16, 383}, {16, 383}, {160, 200}, {800, 200}, {944, 383}, {944, 383},
                {944, 383}, {944, 383}};
        B terrain = new B().le16(pts.length);
        for (int[] p : pts) terrain.le16(p[0]).le16(p[1]);
        B ents = new B();
        ents.u8(1).le16(1).u8(1).u8(100).u8(0).u8(1).le16(300).le16(50);
        ents.u8(1).le16(2).u8(1).u8(100).u8(1).u8(0).le16(660).le16(50);
        res[138] = terrain.toByteArray();
        // The firing range also parks three target worms under water, for 'add dummies' to place.
        for (int i = 3; i <= 5; i++) ents.u8(1).le16(i).u8(0).u8(100).u8(1).u8(0).le16(660).le16(50);
        res[139] = ents.toByteArray();
        res[136] = tutorialLand();
        res[137] = tutorialScript();

        // /index (1 data file, 4-byte offsets, no extra locales) and /df0_0
        B df = new B(), idx = new B();
        int[] off = new int[140];
        for (int i = 0; i < 140; i++) { off[i] = df.size(); df.raw(res[i]); }
        idx.u8(0).le16(1).u8(4).u8(0).le16(139).le32(df.size()).le32(0).le16(140);
        for (int o : off) idx.le32(o);
        Files.write(out.resolve("index"), idx.toByteArray());
        Files.write(out.resolve("df0_0"), df.toByteArray());

        // Text: two languages, "en" and "fr", single-byte; each string is its constant's name,
        // in lower case in "fr".
        Map<Integer, String> name = new TreeMap<>();
        Map<Integer, Integer> chunkOf = new TreeMap<>();
        int lastChunk = -1;
        Map<String, Integer> ids = new TreeMap<>();
        for (Map.Entry<String, Integer> e : constantsInOrder(src.resolve("IStringConstants.java"))) {
            String n = e.getKey();
            if (n.startsWith("CHUNK_")) { lastChunk = e.getValue(); continue; }
            if (n.equals("NUM_CHUNKS") || n.equals("MAX_STRING_ARRAY_SIZE")) continue;
            if (name.put(e.getValue(), n) != null) throw new IllegalStateException("duplicate id " + n);
            chunkOf.put(e.getValue(), lastChunk);
            ids.put(n, e.getValue());
        }
        int[] count = new int[lastChunk + 1]; // chunks 0..last CHUNK_ value, each its own storage group
        for (int id = 0; id < name.size(); id++) {
            if (!name.containsKey(id) || chunkOf.get(id) < (id == 0 ? 0 : chunkOf.get(id - 1)))
                throw new IllegalStateException("string ids not dense/ordered at " + id);
            count[chunkOf.get(id)]++;
        }
        String[] langs = {"en", "fr"};
        String[][] hdrStr = {{"1", "en", "English", "ENGLISH", "ENGLISH", "0"},
                {"1", "fr", "Francais", "FRANCAIS", "FRENCH", "0"}};
        name.put(47, name.get(47) + " \\0");   // filled with "<string 113> <team>"
        name.put(112, name.get(112) + " \\0"); // filled with the faction name
        B hdr = new B().u8(0).u8(0).u8(0).u8(0).u8(2).be16(count[0]).u8(langs.length).u8(lastChunk).u8(lastChunk);
        B h0 = new B();
        for (int l = 0; l < langs.length; l++) {
            hdr.raw(ascii((langs[l] + "   ").substring(0, 5))).u8(1).u8(0);
            for (int i = 0; i <= count[0]; i++) {
                hdr.be16(h0.size());
                if (i < count[0]) h0.raw(hdrStr[l][i].getBytes(StandardCharsets.UTF_16BE));
            }
        }
        hdr.raw(h0.toByteArray());
        B[] t = new B[langs.length];
        for (int l = 0; l < langs.length; l++) t[l] = new B();
        int first = count[0];
        for (int c = 1; c <= lastChunk; c++) {
            hdr.u8(c).be16(count[c]); // flags 0, storage group c
            for (int l = 0; l < langs.length; l++) {
                B data = new B(), offs = new B();
                for (int id = first; id < first + count[c]; id++) {
                    offs.be16(data.size());
                    data.raw(ascii(l == 0 ? name.get(id) : name.get(id).toLowerCase()));
                }
                offs.be16(data.size());
                t[l].raw(offs.toByteArray()).raw(data.toByteArray());
                hdr.be16(data.size());
            }
            first += count[c];
        }
        Files.write(out.resolve("hdr"), hdr.toByteArray());
        for (int l = 0; l < langs.length; l++) Files.write(out.resolve("t_" + langs[l]), t[l].toByteArray());

        // More Games catalogue: one product "ITEM" (name/category/tag = the generic MG strings),
        // the 11 context string ids, each language without overlay, no panels.
        B mg = new B().u8(1).u8(1).u8(4).raw(ascii("ITEM"));
        mg.be16(ids.get("MG_GENERIC_NAME")).be16(ids.get("MG_GENERIC_BTN")).be16(ids.get("MG_GENERIC"));
        for (String n : new String[] {"MG_STATIC", "MG_GENERIC", "MG_GENERIC_BTN", "MG_GENERIC_NAME", "MG_CONFIRM",
                "MG_SELECT", "MG_BACK", "MG_YES", "MG_NO", "MG_TITLE", "MG_BUY"}) mg.be16(ids.get(n));
        mg.u8(langs.length);
        for (String l : langs) mg.be16(-1).be16(-1);
        mg.u8(0);
        Files.write(out.resolve("moregames"), mg.toByteArray());
    }

    /**
     * Tutorial land, corners as tripled B-spline points: a cliff too high to jump at each end, so
     * that no worm walks into the sea, the low ground, three steps of 15 pixels to jump up onto
     * and the far ground.
     */
    static byte[] tutorialLand() {
        int[][] corners = {{16, 100}, {60, 100}, {60, 260}, {380, 260}, {380, 245}, {480, 245},
                {480, 230}, {580, 230}, {580, 215}, {880, 215}, {880, 100}, {944, 100}};
        B b = new B().le16(3 * corners.length + 1);
        for (int[] c : corners) for (int i = 0; i < 3; i++) b.le16(c[0]).le16(c[1]);
        return b.le16(944).le16(100).toByteArray();
    }

    /**
     * The tutorial's worms and trigger records (Trigger.LoadTrigger). Each event 101.. is one-shot
     * and starts the action of its id + 100: message 338 when the level is loaded, each later
     * message when the player has done what the one before asks (walked on, jumped up onto each
     * step, taken the bazooka) or else has closed it. Action 86 sets the tutorial's play (real
     * time, no timer, no wind, terrain that stands, no minimap) without the backpack, and gives it
     * with message 345; the bazooka's event waits for message 347 (action 82); action 92 ends the
     * tutorial, won, once the last message is closed. Messages come 10 frames after their event.
     */
    static byte[] tutorialScript() {
        B b = new B();
        b.u8(1).le16(1).u8(1).u8(100).u8(0).u8(1).le16(150).le16(50); // the player's worm
        b.u8(1).le16(2).u8(1).u8(100).u8(1).u8(0).le16(840).le16(50); // the target worm
        event(b, 62, 101, 1);
        event(b, 62, 102, 1);
        event(b, 65, 103, 1).le16(338);
        // areas x, y, w, h: past the start, then on each step, for the player's worm (level id 1)
        int[][] areas = {{260, 0, 119, 270}, {381, 0, 98, 255}, {481, 0, 98, 240}, {581, 0, 119, 225}};
        for (int i = 0; i < 4; i++) {
            int[] a = areas[i];
            event(b, 60, 104 + i, 1).le16(a[2]).le16(a[3]).u8(1).le16(1).le16(a[0]).le16(a[1]);
        }
        event(b, 65, 108, 1).le16(343);
        event(b, 65, 109, 1).le16(344);
        event(b, 65, 110, 1).le16(344);
        event(b, 65, 111, 1).le16(345);
        event(b, 65, 112, 1).le16(346);
        event(b, 65, 113, 1).le16(346);
        event(b, 63, 114, 0).u8(0); // the bazooka
        for (int m = 348; m <= 353; m++) event(b, 65, 115 + m - 348, 1).le16(m);
        int[] msg = {338, 0, 339, 340, 341, 342, 343, 344, 345, 0, 346, 347, 0, 348, 349, 350, 351, 352, 353};
        for (int i = 0; i < msg.length; i++) // delay 10, message, unused, type 0 (stacked), not on top
            if (msg[i] != 0) b.u8(81).le16(201 + i).le16(10).le16(msg[i]).u8(0).u8(0).u8(0);
        // real time, indestructible, no wind, no weapon panel, no timer, no minimap
        b.u8(86).le16(202).le16(0).raw(new byte[] {1, 1, 1, 1, 1, 1});
        b.u8(86).le16(210).le16(0).raw(new byte[] {1, 1, 1, 0, 1, 1});
        b.u8(82).le16(213).le16(0).le16(114).le16(-1).le16(-1).le16(-1).le16(-1).le16(-1).le16(-1);
        b.u8(92).le16(220).le16(0);
        return b.toByteArray();
    }

    /** An event record's common part: one-shot, starting the action of id + 100. */
    static B event(B b, int type, int id, int active) {
        return b.u8(type).le16(id).u8(active).le16(id + 100).u8(1);
    }

    /** Type 0 sprite descriptor. mods {x,y,w,h}; frames: fmodules {module,ox,oy}; anims: frame ids. */
    static byte[] sprite(int[][] mods, int[][][] frames, int[][] anims) {
        B b = new B().u8(0).le16(mods.length);
        for (int[] m : mods) b.le16(m[0]);
        for (int[] m : mods) b.le16(m[1]);
        for (int[] m : mods) b.u8(m[2]);
        for (int[] m : mods) b.u8(m[3]);
        List<int[]> fm = new ArrayList<>();
        b.le16(frames.length);
        for (int[][] f : frames) { b.u8(f.length); for (int[] x : f) fm.add(x); }
        b.le16(fm.size());
        for (int[] x : fm) b.le16(x[1]);
        for (int[] x : fm) b.le16(x[2]);
        for (int[] x : fm) b.u8(x[0]);
        for (int[] x : fm) b.u8(0);
        int af = 0;
        b.le16(anims.length);
        for (int[] a : anims) { b.u8(a.length); af += a.length; }
        b.le16(af);
        for (int i = 0; i < 2 * af; i++) b.u8(0);             // ox, oy
        for (int[] a : anims) for (int f : a) b.u8(f);        // frame ids (all < 256)
        for (int i = 0; i < af; i++) b.u8(1);                 // time 1
        for (int i = 0; i < af; i++) b.u8(0);                 // flags
        return b.toByteArray();
    }

    /** Bitmap font chunk: chars 0x20..0x7E, each a block (0,0,adv-1,ascent) of the font image. */
    static byte[] font(int ascent, int descent, int adv) {
        B b = new B().u8(0x21).u8(1).u8(2).u8(0).u8(ascent).u8(descent).u8(adv).u8(0).be16(95).be16(94);
        B glyphs = new B(), offs = new B();
        for (int c = 0x20; c < 0x7F; c++) {
            b.be16(c);
            offs.be16(glyphs.size());
            if (c == 0x20) glyphs.u8(adv).u8(0);
            else glyphs.u8(adv).u8(1).u8(0).u8(0).u8(0).u8(0).u8(adv - 1).u8(ascent);
        }
        return b.raw(offs.toByteArray()).raw(glyphs.toByteArray()).toByteArray();
    }

    /** One-colour PNG: 8-bit indexed, 1-entry palette. */
    static byte[] png(int w, int h, int rgb) {
        Deflater d = new Deflater(9);
        d.setInput(new byte[h * (w + 1)]);
        d.finish();
        B z = new B();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        B b = new B().raw(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        b.raw(chunk("IHDR", new B().be32(w).be32(h).u8(8).u8(3).u8(0).u8(0).u8(0).toByteArray()));
        b.raw(plte(rgb)).raw(chunk("IDAT", z.toByteArray())).raw(chunk("IEND", new byte[0]));
        return b.toByteArray();
    }

    static byte[] plte(int rgb) {
        return chunk("PLTE", new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
    }

    static byte[] chunk(String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        return new B().be32(data.length).raw(ascii(type)).raw(data).be32((int) crc.getValue()).toByteArray();
    }

    static byte[] ascii(String s) { return s.getBytes(StandardCharsets.ISO_8859_1); }

    static Map<String, Integer> constants(Path p) throws IOException {
        Map<String, Integer> m = new TreeMap<>();
        for (Map.Entry<String, Integer> e : constantsInOrder(p)) m.put(e.getKey(), e.getValue());
        return m;
    }

    /** "static final int NAME = expr;" in file order; expr is a literal or a sum of literals. */
    static List<Map.Entry<String, Integer>> constantsInOrder(Path p) throws IOException {
        String s = Files.readString(p).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        Matcher m = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*([\\d\\s+()]+);").matcher(s);
        List<Map.Entry<String, Integer>> l = new ArrayList<>();
        while (m.find()) {
            int v = 0;
            for (String t : m.group(2).replaceAll("[\\s()]", "").split("\\+")) v += Integer.parseInt(t);
            l.add(Map.entry(m.group(1), v));
        }
        return l;
    }
}
