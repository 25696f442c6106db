/*
 * Wraps a single SPUtil store named by SP_CONFIGS in an eagerly created singleton. It offers
 * fixed-key getters and setters for device ids, city, product type, the first-open flag and
 * location, plus generic key access. String getters fall back to "" and getInt to 0. Objects are
 * saved by Java-serializing them and hex-encoding the bytes with bytesToHexString, and readObject
 * reverses this through StringToBytes, so both calls need the same key.
 */
package com.peldavik.base.util;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpConfig {
    public static final String SP_CONFIGS = "sp_config_um";
    private final SPUtil spUtil;
    /**
     * Built when the class loads, so every getInstance caller shares this one SPUtil.
     */
    private static SpConfig instance = new SpConfig();
    public static final String CITY_NAME = "city_name";

    public static final String HUID_CONFIG = "huid_config";
    public static final String IMEI_CONFIG = "imei_config_um";
    public static final String MAC_CONFIG = "mac_config";
    public static final String PRODUCTTYPE_CONFIG = "product_type";
    public static final String CITYID_CONFIG = "city_id_config";


    public static SpConfig getInstance() {
        return instance;
    }

    private SpConfig() {
        spUtil = new SPUtil(SP_CONFIGS);
    }

    public void setIMEI(String imei) {
        spUtil.putString(IMEI_CONFIG, imei);
    }

    public String getIMEI() {
        return spUtil.getString(IMEI_CONFIG, "");
    }

    public void setMAC(String mac) {
        spUtil.putString(MAC_CONFIG, mac);
    }

    public String getMAC() {
        return spUtil.getString(MAC_CONFIG, "");
    }

    public void setProductType(String huid) {
        spUtil.putString(PRODUCTTYPE_CONFIG, huid);
    }

    public String getProductType() {
        return spUtil.getString(PRODUCTTYPE_CONFIG, "");
    }


    public void delAll() {
        spUtil.clear();
    }

    public void delete(String key) {
        spUtil.remove(key);
    }


    public void setHuid(String huid) {
        spUtil.putString(HUID_CONFIG, huid);
    }

    public String getHuid() {
        return spUtil.getString(HUID_CONFIG, "");
    }


    public void setCityId(String huid) {
        spUtil.putString(CITYID_CONFIG, huid);
    }

    public String getCityId() {
        return spUtil.getString(CITYID_CONFIG, "");
    }


    public void setCityName(String huid) {
        spUtil.putString(CITY_NAME, huid);
    }

    public String getCityName() {
        return spUtil.getString(CITY_NAME, "");
    }


    /**
     * The argument is used as the key; an absent key gives "".
     */
    public String getString(String value) {
        return spUtil.getString(value, "");
    }

    public int getInt(String key) {
        return spUtil.getInt(key, 0);
    }

    public void saveValue(String key, String value) {
        spUtil.putString(key, value);
    }

    public void saveValue(String key, int value) {
        spUtil.putInt(key, value);
    }

    /**
     * Defaults to true, so a store that never had setFirstOpen called reports a first open.
     */
    public boolean isFirstOpen() {
        return spUtil.getBoolean("first_open", true);
    }

    public void setFirstOpen(boolean isFirst) {
        spUtil.putBoolean("first_open", isFirst);
    }


    public void saveObject(String fileName, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // obj and everything it references must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException that is swallowed below, so nothing is
            // stored under the key.
            oos.writeObject(obj);
            byte[] b = baos.toByteArray();
            String sb = bytesToHexString(b);
            spUtil.putString(fileName, sb);
        } catch (IOException e) {
        }
    }

    public Object readObject(String fileName) {
        Object getObj = null;
        try {
            // Returns null when the key is absent, holds an empty string, or fails to deserialize,
            // for example when the class is not found; failures are only printed.
            if(spUtil.contains(fileName)) {
                String object = spUtil.getString(fileName,"");
                if(TextUtils.isEmpty(object)){
                    return null;
                }
                byte[] bytes=StringToBytes(object);

                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream oisGet = new ObjectInputStream(bais);
                getObj = oisGet.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return getObj;
    }

    //bytes转hex字符串
    public static String bytesToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        if (b.length == 0) {
            return "";
        }
        // The capacity is only a starting size; the output has two characters per byte and the
        // buffer grows to fit.
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // 整数转成十六进制表示
            tmp = Integer.toHexString(b[n] & 0XFF);
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "FF"; single digits
            // are left-padded, so 10 becomes "0A".
            if (tmp.length() < 2)
                sb.append(0);
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] StringToBytes(String content) {
        // Uppercasing lets lowercase hex decode too; the trim comes before the even-length check,
        // so surrounding whitespace doesn't count.
        String hexString = content.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        // Each character pair becomes one byte, high digit times 16 plus low digit: "7F" gives
        // 7*16+15 = 127, and "FF" gives 255, stored as byte -1.
        byte[] intBytes = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < hexString.length(); i++) {
            char hc = hexString.charAt(i);
            int b;
            if (hc >= '0' && hc <= '9') {
                b = (hc - '0');
            } else if (hc >= 'A' && hc <= 'F') {
                b = (hc - 'A' + 10);
            } else {
                // Any non-hex character aborts the whole decode with null.
                return null;
            }
            b = b * 16;
            // Takes the second character of the pair; the even-length check guarantees it exists.
            hc = hexString.charAt(++i);
            if (hc >= '0' && hc <= '9') {
                b += (hc - '0');
            } else if (hc >= 'A' && hc <= 'F') {
                b += (hc - 'A' + 10);
            } else {
                return null;
            }
            intBytes[j++] = (byte) b;
        }
        return intBytes;
    }


    public void setLocation(double lat, double lot) {
        // Stored as decimal strings via String.valueOf, which getLocation parses back.
        spUtil.putString("lat", String.valueOf(lat));
        spUtil.putString("lng", String.valueOf(lot));
    }

    public LatLng getLocation() {
        String lat = spUtil.getString("lat", "");
        String lng = spUtil.getString("lng", "");
        // Gives null if either coordinate is missing, fails StringUtil.isNotBlank, or does not
        // parse as a double.
        if (StringUtil.isNotBlank(lat) && StringUtil.isNotBlank(lng)) {
            try {
                return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void setLocationCityId(String cityId) {
        spUtil.putString("location_city_id", cityId);
    }

}
