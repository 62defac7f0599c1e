/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, using a new 256-bit key and a random
 * 16-byte IV, and Base64-encodes the results. encryptAndStore writes the cipher text, key and IV
 * to AppPreferences as value1, value2 and value3. decryptStoredValue reads those three slots back
 * in the same roles to decrypt. decryptWithKeys and logDecryption decrypt Base64 input from the
 * caller. The instance shares the iv array, the last cipher bytes and the last encoded key across
 * calls, while encrypt, decrypt and the Base64 helpers are static and keep no state.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import com.selnenia.ui.AppPreferences;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper
{
    SecureRandom random;
    /**
     * Sixteen bytes match the AES block size, which CBC requires for its IV; encryptAndStore
     * refills this array in place on each call.
     */
    byte[] iv = new byte[16];

    byte[] cipherData;

    /**
     * Base64 of the key made by the latest encryptAndStore or selfTest call.
     */
    String encodedKey;

    /**
     * Encrypts a fixed text with a fresh key and IV, prints the Base64 cipher text and IV, and
     * decrypts that output through logDecryption. It then runs decryptWithKeys on fixed Base64
     * strings. No result is returned, and an exception from encryption propagates to the caller.
     */
    public void selfTest() throws Exception {
        SecretKey key = generateKey();
        random = new SecureRandom();
        random.nextBytes(iv);

        String plainText = "YOUR_SECRET_VALUE";

        cipherData = encrypt(plainText.getBytes(), key, iv);
        final String encodedCipherData = encodeBase64(cipherData);

        String encodedIv = encodeBase64(iv);

        decodeBase64(encodedIv);
        encodedKey = encodeBase64(key.getEncoded());

        System.out.println("**********************IV***********" + encodedCipherData);
        System.out.println("**********************IV***********" + encodedIv);

        logDecryption(encodedCipherData, key, iv);

        String encodedKeyString = "YOUR_AES_KEY_BASE64";
        String encodedIvString = "eW1PgAU9WkZLVfi81zjptw==";
        String encodedCipherDataString = "vBQ4hFwDvBQcZq5Nq7uJrEeM0IHHqifpU5hAfe2IpIu9KKu8QwoRDqufZQjhvds6";

        decryptWithKeys(encodedCipherDataString, encodedKeyString, encodedIvString);
    }

    public String decryptWithKeys(String txtEncodedCipherData, String keyText, String ivText) {
        generateKey();
        random = new SecureRandom();
        random.nextBytes(iv);
        String result = "";

        // Replaces the shared iv field with the decoded IV, so its length is now whatever the
        // caller supplied.
        iv = decodeBase64(ivText);

        // These decodes run before the try, so malformed Base64 for the IV or key throws to the
        // caller instead of giving "".
        byte[] encryptionKey = decodeBase64(keyText);

        // The decoded length picks the AES size: 16, 24 or 32 bytes give 128, 192 or 256 bits. Any
        // other length makes cipher init fail inside decrypt, which then returns null.
        SecretKey secretKey = new SecretKeySpec(encryptionKey, 0, encryptionKey.length, "AES");

        try {
            generateKey();
            byte[] cipherDataToDecrypt = decodeBase64(txtEncodedCipherData.toString().trim());
            result = decrypt(cipherDataToDecrypt, secretKey, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives "" only when the cipher text cannot be decoded; a failed decryption yields null
        // from decrypt.
        return result;
    }

    public String decryptStoredValue(Context context) {

        // Stays "0" only if reading, decoding or building the key throws; a failed decryption
        // comes back from decrypt as null instead.
        String decryptedResultText = "0";

        AppPreferences prefs = new AppPreferences(context);
        try {
            // value1 holds the cipher text, value2 the key and value3 the IV, the same roles
            // encryptAndStore writes.
            String encodedCipherDataPref = prefs.getValue1();
            String encodedKeyPref = prefs.getValue2();
            String encodedIvPref = prefs.getValue3();


            byte[] cipherBytes = decodeBase64(encodedCipherDataPref);
            byte[] ivBytes = decodeBase64(encodedIvPref);
            byte[] keyBytes = decodeBase64(encodedKeyPref);

            SecretKey secretKey = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
            decryptedResultText = decrypt(cipherBytes, secretKey, ivBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  decryptedResultText;
    }

    /**
     * Decrypts and drops the plain text, so only a printed stack trace shows a failure.
     */
    public void logDecryption(String txtEncodedCipherData, SecretKey key, byte[] iv) {
        try {
            generateKey();

            byte[] cipherDataToDecrypt = decodeBase64(txtEncodedCipherData.toString().trim());
            decrypt(cipherDataToDecrypt, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Encrypt data and store data in the preference...
    public void encryptAndStore(String txtToEncrypt, Context context) {
        AppPreferences prefs = new AppPreferences(context);
        try {
            // Each call makes a new key and IV, so a stored value can only be decrypted with the
            // key and IV saved alongside it.
            SecretKey key = generateKey();
            random = new SecureRandom();
            random.nextBytes(iv);
            // getBytes uses the platform default charset, the same one decrypt uses to rebuild the
            // String.
            cipherData = encrypt(txtToEncrypt.getBytes(), key, iv);
            final String encodedCipherData = encodeBase64(cipherData);
            encodeBase64(cipherData);

            String encodedIv = encodeBase64(iv);
            encodedKey = encodeBase64(key.getEncoded());

            // Reached only after encryption and encoding succeed; an exception earlier skips all
            // three writes.
            prefs.setValue1(encodedCipherData);
            prefs.setValue2(encodedKey);
            prefs.setValue3(encodedIv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SecretKey generateKey() {
        SecretKey skey = null;

        try {
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            // Requests a 256-bit key; if the AES algorithm is missing the method returns null, and
            // callers then fail at key.getEncoded().
            gen.init(256);
            skey = gen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return skey;
    }
    // Accept the secret key to encrypt
    public static byte[] encrypt(byte[] plaintext, SecretKey key, byte[] IV) throws Exception
    {
        //Get Cipher Instance
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        //Create SecretKeySpec
        SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");

        //Create IvParameterSpec
        IvParameterSpec ivSpec = new IvParameterSpec(IV);

        //Initialize Cipher for ENCRYPT_MODE
        cipher.init(Cipher.ENCRYPT_MODE, keySpec,ivSpec);

        //Perform Encryption
        return cipher.doFinal(plaintext);
    }

    //Decryption
    public static String decrypt(byte[] ciphertext, SecretKey key,byte[] IV) {

        // Every failure here, such as a key of unsupported length, an IV that is not 16 bytes or a
        // failed padding check, is printed and turned into a null result.
        try {
            //Get Cipher Instance
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            //Create SecretKeySpec
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");

            //Create IvParameterSpec
            IvParameterSpec ivSpec = new IvParameterSpec(IV);

            //Initialize Cipher for DECRYPT_MODE
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            //Perform Decryption
            byte[] decryptedText = cipher.doFinal(ciphertext);

            return new String(decryptedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String encodeBase64(byte[] encryptedBytes){
        // Base64.DEFAULT breaks output into lines and ends it with a newline, so stored strings
        // contain line breaks.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String base64Encoded){
        // Throws IllegalArgumentException when the input is not valid Base64.
        return Base64.decode(base64Encoded, Base64.DEFAULT);
    }
}
