package androidx.health.platform.client.proto;

/** The proto message of a changes request. */
public final class e3_2 extends ProtoMessage {

    public e3_2(byte[] bytes) {
        super(bytes);
    }
}
