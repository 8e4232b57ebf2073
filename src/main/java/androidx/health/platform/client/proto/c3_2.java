package androidx.health.platform.client.proto;

/** The proto message of a notification registration. */
public final class c3_2 extends ProtoMessage {

    public c3_2(byte[] bytes) {
        super(bytes);
    }
}
