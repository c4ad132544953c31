import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.log4j.Logger;

/**
 * Encrypts short texts, such as the SSN kept in the account file, with a key made from a
 * passphrase. The encrypted text is Base64, so it can stand in an XML attribute.
 */
public class StringEncrypter {

    static Logger logger = Logger.getLogger(StringEncrypter.class.getName());

    private final String algorithm;
    private SecretKey key;

    public StringEncrypter(String algorithm, String passphrase) {
        this.algorithm = algorithm;
        try {
            key = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESKeySpec(passphrase.getBytes("UTF-8")));
        } catch (Exception e) {
            logger.error("Error in StringEncrypter: " + e);
        }
    }

    /**
     * The encrypted text, or "" when it cannot be encrypted.
     */
    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            logger.error("Error in StringEncrypter.encrypt: " + e);
            return "";
        }
    }

    /**
     * The plain text, or "" when the text cannot be decrypted.
     */
    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            logger.error("Error in StringEncrypter.decrypt: " + e);
            return "";
        }
    }
}
