// Stand-in for Minecraft Forge 1.12.2's ByteBufUtils (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class ByteBufUtils {
    public static int varIntByteCount(int toCount) {
        return (toCount & 0xFFFFFF80) == 0 ? 1 : ((toCount & 0xFFFFC000) == 0 ? 2 : ((toCount & 0xFFE00000) == 0 ? 3
                : ((toCount & 0xF0000000) == 0 ? 4 : 5)));
    }

    /**
     * Forge first rejects a maxSize outside 1 to 5; this stub accepts any maxSize, and it throws
     * IllegalArgumentException where Forge throws a plain RuntimeException for too many bytes.
     */
    public static int readVarInt(ByteBuf buf, int maxSize) {
        int i = 0;
        int j = 0;
        byte b0;
        do {
            b0 = buf.readByte();
            i |= (b0 & 127) << j++ * 7;
            if (j > maxSize) {
                throw new IllegalArgumentException("VarInt too big");
            }
        } while ((b0 & 128) == 128);
        return i;
    }

    public static void writeVarInt(ByteBuf to, int toWrite, int maxSize) {
        if (varIntByteCount(toWrite) > maxSize) {
            throw new IllegalArgumentException("Integer is too big for " + maxSize + " bytes");
        }
        while ((toWrite & -128) != 0) {
            to.writeByte(toWrite & 127 | 128);
            toWrite >>>= 7;
        }
        to.writeByte(toWrite);
    }

    /** A varint byte length, then the UTF-8 bytes. */
    public static String readUTF8String(ByteBuf from) {
        int len = readVarInt(from, 2);
        String str = from.toString(from.readerIndex(), len, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return str;
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] utf8Bytes = string.getBytes(StandardCharsets.UTF_8);
        if (varIntByteCount(utf8Bytes.length) > 2) {
            throw new IllegalArgumentException("The string is too long for this encoding.");
        }
        writeVarInt(to, utf8Bytes.length, 2);
        to.writeBytes(utf8Bytes);
    }
}
