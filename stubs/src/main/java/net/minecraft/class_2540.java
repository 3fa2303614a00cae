// Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): a netty heap buffer with the game's encodings.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;

public class class_2540 extends UnpooledHeapByteBuf {
    /** A new buffer holding a copy of the readable bytes of parent. */
    public class_2540(ByteBuf parent) {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
        // This copies the readable bytes, while the game's buffer wraps parent, so reads and
        // writes there move parent's indices.
        writeBytes(parent, parent.readerIndex(), parent.readableBytes());
    }

    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        writeByte(v);
        return this;
    }

    public int method_10816() {
        int v = 0;
        // There is no length limit here; the game throws once a VarInt runs past five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public class_2540 method_10807(class_2338 pos) { writeLong(pos.method_10063()); return this; }
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); }
    public class_2540 method_10813(byte[] b) { method_10804(b.length); writeBytes(b); return this; }
    public class_2540 method_10817(Enum<?> e) { return method_10804(e.ordinal()); }
    public <T extends Enum<T>> T method_10818(Class<T> c) { return c.getEnumConstants()[method_10816()]; }

    public class_2540 writeString(String s) { return method_10813(s.getBytes(StandardCharsets.UTF_8)); }

    public String readString() {
        byte[] b = new byte[method_10816()];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public class_2540 writeIdentifier(class_2960 id) { return writeString(id.toString()); }
    public class_2960 readIdentifier() { return new class_2960(readString()); }
}
