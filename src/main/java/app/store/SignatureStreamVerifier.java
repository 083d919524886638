package app.store;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * 数据流验签 class
 */
public final class SignatureStreamVerifier {

    /**
     * Verifies a block-signed byte stream.
     *
     * @param data the input stream
     * @param dataSize the size of the input stream
     * @param output the stream to write the read data to
     * @param pemPublicKey the Base64-encoded X.509 RSA public key
     *
     * @return {@code true} if the stream was successfully verified and {@code false} otherwise.
     */
    public static boolean verifySignedStream(InputStream data, long dataSize, OutputStream output, String pemPublicKey) {
        // A key that fails to parse is only printed. The reader then gets a null key.
        PublicKey publicKey = null;

        try {
            X509EncodedKeySpec x509 = new X509EncodedKeySpec(Base64Decoder.decode(pemPublicKey, 0));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            publicKey = factory.generatePublic(x509);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any exception while reading or verifying gives false rather than propagating.
        try {
            SignedStreamReader reader = new SignedStreamReader();
            return reader.readVerified(data, dataSize, output, publicKey);
        } catch (Exception ex) {
            return false;
        }
    }
}
