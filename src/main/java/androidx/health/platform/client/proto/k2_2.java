package androidx.health.platform.client.proto;

/** The proto message of a permission. */
public final class k2_2 extends ProtoMessage {

    public k2_2(byte[] bytes) {
        super(bytes);
    }
}
