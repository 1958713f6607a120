/*
 * Holds an AES key and IV derived at run time and uses them to encrypt and decrypt Base64 strings
 * with AES/CBC/PKCS5Padding. initKeys must run before encrypt or decrypt. It builds a 16-digit key
 * from the placeholder drawable's pixel size mixed with fixed digit strings, and the IV is that
 * key reversed. When ro.debuggable is 1 or Build fields match emulator patterns, key and iv stay
 * null, so later calls fail inside their try and return null. One shared instance comes from
 * getInstance.
 */
package com.cylatia.kimetsulive.wallpaper.protect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Protector {
    public static Protector instance;
    public String iv;
    public String key;

    public boolean isUnsafeEnvironment() {
        return isDebuggable() || isEmulator();
    }

    public static Protector getInstance() {
        if (instance == null) {
            instance = new Protector();
        }
        return instance;
    }

    /**
     * Derives the AES key and IV from the placeholder drawable's size.
     * Keys stay unset on debuggable builds and emulators.
     */
    public void initKeys(Context context) {
        Log.i("Protector", "danger_: " + isDebuggable() + " isEmu: " + isEmulator());
        if (!isUnsafeEnvironment()) {
            LogDebug.d("Protector", "danger_secured");
            StringBuilder keyBuilder = new StringBuilder();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the resource's stored pixel dimensions instead of scaling for
            // screen density, so the derived size is the same on every device.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder, options);
            StringBuilder digits = new StringBuilder();
            StringBuilder sizeBuilder = new StringBuilder();
            sizeBuilder.append("");
            sizeBuilder.append(bitmap.getWidth());
            sizeBuilder.append(bitmap.getHeight());
            // Width digits followed by height digits, e.g. 640 by 480 gives "640480". The loop
            // reads the first six characters, so fewer than six digits makes substring throw.
            String size = sizeBuilder.toString();
            String mask = "7855829582468576";
            // Positions 0 to 3 take mask minus size, 4 takes size minus mask, 5 takes size plus
            // mask, and 6 to 15 take the mask digit alone. Each result becomes its absolute value
            // mod 10, e.g. size 7 and mask 3 give 4 at position 0 and 0 at position 5.
            for (int i = 0; i < 16; i++) {
                int digit;
                if (i == 4) {
                    int end = i + 1;
                    digit = Integer.parseInt(size.substring(i, end)) - Integer.parseInt(mask.substring(i, end));
                } else if (i == 5) {
                    int end = i + 1;
                    digit = Integer.parseInt(size.substring(i, end)) + Integer.parseInt(mask.substring(i, end));
                } else if (i < 6) {
                    int end = i + 1;
                    digit = Integer.parseInt(mask.substring(i, end)) - Integer.parseInt(size.substring(i, end));
                } else {
                    digit = Integer.parseInt(mask.substring(i, i + 1));
                }
                StringBuilder digitBuilder = new StringBuilder();
                digitBuilder.append("");
                digitBuilder.append(Math.abs(digit) % 10);
                digits.append(digitBuilder.toString());
            }
            // Each pass appends exactly one digit, so digits already has 16 characters and the
            // substring keeps all of them.
            String seed = digits.toString().substring(0, 16);
            LogDebug.d("Protector", "danger_secured");
            StringBuilder offsetBuilder = new StringBuilder();
            // The offset is the decimal text of the absolute value. Only as many key positions as
            // it has digits are mixed; the rest copy the seed.
            offsetBuilder.append(Math.abs(-1649988373));
            String offset = offsetBuilder.toString();
            int index = 0;
            while (index < 16) {
                if (index < offset.length()) {
                    char charAt = seed.charAt(index);
                    // Adding two chars adds their codes ('0' is 48), so the sum carries an extra
                    // 96 and the result is (a + b + 6) % 10, e.g. seed '2' and offset '5' give (50
                    // + 53) % 10 = 3.
                    keyBuilder.append(((charAt + offset.charAt(index)) % 10) + "");
                } else {
                    keyBuilder.append(seed.charAt(index) + "");
                }
                index++;
            }
            // Sixteen ASCII digits give 16 bytes, the AES-128 key length and the CBC IV length.
            this.key = keyBuilder.toString();
            // reverse() changes keyBuilder itself, so key must be read out before this line or it
            // would hold the reversed text too.
            this.iv = keyBuilder.reverse().toString();
            LogDebug.d("Protector", "a_b: set");
        }
    }

    public String decrypt(String encrypted) {
        String keyText = this.key;
        String ivText = this.iv;
        try {
            // Pad or cut the key to 16 characters
            if (keyText.length() < 16) {
                // Only the key is padded or cut; the IV is used as is and must be exactly 16
                // bytes, or cipher init throws and null is returned.
                int length = 16 - keyText.length();
                for (int i = 0; i < length; i++) {
                    keyText = keyText + "0";
                }
            } else if (keyText.length() > 16) {
                keyText = keyText.substring(0, 16);
            }
            // Only the text before the first colon is decoded, e.g. "abc==:xyz" uses "abc==".
            String[] parts = encrypted.split(":");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivText.getBytes("ISO-8859-1"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyText.getBytes("ISO-8859-1"), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE and flag 0 is Base64.DEFAULT.
            instance.init(2, secretKeySpec, ivParameterSpec);
            // The decrypted bytes become a String in the platform default charset.
            return new String(instance.doFinal(Base64.decode(parts[0], 0)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null key, a wrong key or bad padding, gives null, so
            // callers must check for it.
            return null;
        }
    }

    public String encrypt(String plain) {
        String keyText = this.key;
        String ivText = this.iv;
        try {
            // Pad or cut the key to 16 characters
            if (keyText.length() < 16) {
                int length = 16 - keyText.length();
                for (int i = 0; i < length; i++) {
                    keyText = keyText + "0";
                }
            } else if (keyText.length() > 16) {
                keyText = keyText.substring(0, 16);
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivText.getBytes("ISO-8859-1"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyText.getBytes("ISO-8859-1"), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE. Base64.DEFAULT inserts line breaks in long output and
            // ends with a newline, and the plain text is encoded with the default charset.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return new String(Base64.encodeToString(instance.doFinal(plain.getBytes()), 0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isDebuggable() {
        String debug_ = "0";
        try {
            // Calls the hidden SystemProperties.get(key, default) through reflection; it returns
            // the passed default "0" when the property is unset.
            Class clazz = Class.forName("android.os.SystemProperties");
            Class<?>[] parameterTypes = {String.class, String.class};
            Method method = clazz.getMethod("get", parameterTypes);
            Object[] args = new Object[]{"ro.debuggable", debug_};
            debug_ = (String) method.invoke(clazz, args);
        } catch (IllegalArgumentException iae) {
            // IllegalArgumentException is rethrown; any other reflection failure keeps "0".
            throw iae;
        } catch (Exception e) {
            // Property unreadable: treat as not debuggable
        }
        LogDebug.d("Protector", "debug_: " + debug_);
        // Only the exact value "1" counts as debuggable.
        if ("1".equals(debug_)) {
            return true;
        }
        return false;
    }

    public boolean isEmulator() {
        // Each negated test passes control inward only when nothing matched. Any match, such as
        // BRAND and DEVICE both starting with "generic" or PRODUCT containing "sdk" anywhere,
        // falls through to return true.
        if (!(Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            String str = "unknown";
            String str2 = "generic";
            if (!(Build.FINGERPRINT.startsWith(str2) || Build.FINGERPRINT.startsWith(str))) {
                if (!(Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))) {
                    if (!(Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion"))) {
                        if (!(Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("sdk_gphone64_arm64") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator"))) {
                            // Reached only when every brand, device, fingerprint, hardware, model,
                            // manufacturer and product test failed.
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
