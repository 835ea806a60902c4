/*
 * Keeps the user's profile, tokens, account-binding flags and login state in an MMKV store with
 * the ID "UserLoginManager". Every UserManager, including the new one getInstance builds on each
 * call, reads and writes the same persisted data. Getters read from the store on each call, and
 * some copy the result into a same-named field that only holds the last value read. Setters encode
 * straight into the store. A value is seen only by the getter that uses the same key string, with
 * the same letter case.
 */
package cn.com.solvovex.mhsc.global;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.tencent.mmkv.MMKV;

/**
 * 保存用户的信息
 *
 */
@SuppressLint("InlinedApi")
public class UserManager {

    /**
     * Opened when each instance is built, with Flavor.getPackageName() as the third argument, so
     * building a UserManager throws if the current flavor is not ziBo.
     */
    MMKV store = MMKV.mmkvWithID("UserLoginManager", 1, Flavor.getPackageName());
    public UserManager(Context context) {
    }

    /**
     * Setters never update these fields; the store is the source of every returned value.
     */
    private String userid, username, cellphone, yzbm, type, iland;

    private boolean login, bindWX, bindQQ;

    private  String openId;
    private String ryid;
    private String sjhmbz;
    private String dzsbkbz;

    private String isStrongPassword;

    private String photoState;

    /**
     * No singleton: each call makes a new instance, which is harmless because all state lives in
     * the store.
     */
    public static UserManager getInstance() {
        return new UserManager(BaseApplication.getInstance());
    }

    public void setName(String name) {
        // A null or empty name is skipped, so the earlier stored name stays.
        if (name != null && !"".equals(name)) { //非空值
            store.encode("name", name);
        }
    }

    public void clearAll() {
        // Removes every key in this store, including tokens and isLogin, so isLogin returns its
        // false default afterwards.
        store.edit().clear().commit();
    }

    /********************setter，getter********************/

    public long getCountMillis() {
        Logger.log("UserManager", "getshorttoken");
        // Returns 0 when countMillis was never set.
        return store.decodeLong("countMillis",0);
    }

    public String getDzsbkbz() {
        dzsbkbz = store.decodeString("dzsbkbz");
        return dzsbkbz;
    }

    public String getIdcard() {
        // decodeString returns null for a key that was never written.
        return store.decodeString("idcard");
    }

    public String getIland() {
        store.decodeString("Iland");
        return iland;
    }

    public String getLongtoken() {
        return store.decodeString("longtoken");
    }

    public String getName() {
        return store.decodeString("name");
    }

    public String getOpenId() {
        openId = store.decodeString("openId");
        return openId;
    }

    public String getYhid() {
        return store.decodeString("yhid");
    }

    public String getPhotoState() {
        photoState = store.decodeString("photoState");
        return photoState;
    }

    /**
     * Reads the "photoTsxx" key written by setPhotoTsxx.
     */
    public String getPhotoTsxx() {
        sjhmbz = store.decodeString("photoTsxx");
        return sjhmbz;
    }


    public String getRyid() {
        ryid = store.decodeString("ryid");
        return ryid;
    }

    public String getSex() {
        // Expects a stored id card. The gender digit is at index 14 of a 15-digit number and at
        // index 16 of an 18-digit number; odd gives 男 and even gives 女, for example an 18-digit
        // card with 3 at index 16 gives 男. A non-digit there throws NumberFormatException.
        String idCard = getIdcard();
        if (idCard.length() == 15) {
            if (Integer.parseInt(idCard.substring(14,
                    15)) % 2 == 0) {
                return "女";
            } else {
                return "男";
            }
        } else if (idCard.length() == 18) {
            if (Integer.parseInt(idCard.substring(16,
                    17)) % 2 == 0) {
                return "女";
            } else {
                return "男";
            }
        } else {
            // Any length other than 15 or 18, including an empty id, gives 未知.
            return "未知";
        }
    }

    public String getShortToken() {
        Logger.log("UserManager", "getshorttoken");
        return store.decodeString("shorttoken");
    }

    public String getSjhmbz() {
        // The key is "Sjhmbz" with a capital S, the same as setSjhmbz.
        sjhmbz = store.decodeString("Sjhmbz");
        return sjhmbz;
    }

    public String getType() {
        type = store.decodeString("type");
        return type;
    }

    public String getUserid() {
        userid = store.decodeString("userid");
        return userid;
    }

    public String getUsername() {
        username = store.decodeString("username");
        return username;
    }

    public String getYzbm() {
        yzbm = store.decodeString("yzbm");
        return yzbm;
    }

    public String getIsStrongPassword() {
        // The key is all lower case, "isstrongpassword", the same as setIsStrongPassword.
        isStrongPassword = store.decodeString("isstrongpassword");
        return isStrongPassword;
    }

    public String getCellphone() {
        cellphone = store.decodeString("cellphone");
        return cellphone;
    }


    public boolean isBindCard() {
        // bindCard and isLogin give an explicit default of false, and bindQQ and bindWX rely on
        // decodeBool's own false default.
        return store.decodeBool("bindCard", false);
    }

    public boolean isBindQQ() {
        bindQQ = store.decodeBool("bindQQ");
        return bindQQ;
    }

    public boolean isBindWX() {
        bindWX = store.decodeBool("bindWX");
        return bindWX;
    }

    public boolean isLogin() {
        login = store.decodeBool("isLogin", false);
        return login;
    }


    public void setBindQQ(boolean b) {
        store.encode("bindQQ", b);
    }


    public void setBindWX(boolean WX) {
        store.encode("bindWX", WX);
    }


    public void setCountMillis(long CountMillis) {
        store.encode("countMillis", CountMillis);
    }

    public void setDzsbkbz(String dzsbkbz) {
        store.encode("dzsbkbz", dzsbkbz);
    }


    public void setBindCard(boolean bindcard) {
        store.encode("bindCard", bindcard);
    }

    public void setIdcard(String idcard) {
        store.encode("idcard", idcard);
    }

    public void setLogin(boolean login) {
        store.encode("isLogin", login);
    }

    public void setLongtoken(String longtoken) {
        store.encode("longtoken", longtoken);
    }

    public void setOpenId(String openId) {
        store.encode("openId", openId);
    }

    public void setYhid(String yhid) {
        store.encode("yhid", yhid);
    }

    public void setPhotoState(String photoState) {
        store.encode("photoState", photoState);
    }

    public void setPhotoTsxx(String photoPhone) {
        store.encode("photoTsxx", photoPhone);
    }

    public void setRyid(String ryid) {
        store.encode("ryid", ryid);
    }

    public void setShortToken(String shorttoken) {
        LogUtils.dToShow("UserManager", "setShortToken");
        store.encode("shorttoken", shorttoken);
    }

    public void setSjhmbz(String sjhmbz) {
        store.encode("Sjhmbz", sjhmbz);
    }

    public void setType(String type) {
        store.encode("type", type);
    }

    public void setUnionid(String unionid) {
        store.encode("unionid", unionid);
    }

    public void setUserid(String userid) {
        store.encode("userid", userid);
    }

    public void setUsername(String username) {
        store.encode("username", username);
    }

    public void setIsStrongPassword(String isStrongPassword) {
        store.encode("isstrongpassword", isStrongPassword);
    }


    public void setCellphone(String cellphone) {
        store.encode("cellphone", cellphone);
    }





}
