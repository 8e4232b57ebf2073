package androidx.health.platform.client.proto;

/** The proto message of a read-range request. */
public final class s2 extends ProtoMessage {

    public s2(byte[] bytes) {
        super(bytes);
    }
}
