/*
 * Carries one graduate record as 48 String fields and moves it in three ways. Getters and setters
 * edit single fields. writeToParcel, the Parcel constructor and CREATOR pass the whole record
 * through Intents or Bundles. toHashMap turns it into request parameters. Nothing here validates
 * or converts a value, so every field is stored, parcelled and sent as the string it was given.
 * The field declarations, the parcel reads, the parcel writes and the map entries all follow the
 * same alphabetical order.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 高校毕业生信息：基本信息（姓名 xm、身份证号 sfzhm、性别 xb、民族 mz、联系方式等）、毕业信息（毕业院校 byyx、专业 zy、学历 xl、毕业日期 byrq 等）与就业信息（就业类型、意向等，多选项的 code 字段保存逗号连接的代码）。bdlsh 为报到流水号，shzt 为审核状态
 */
public class GraduateInfo implements Parcelable {
    /**
     * To add a field, add it at the same place in the Parcel constructor, writeToParcel and
     * toHashMap. The parcel code matches values to fields only by position, and a field left out
     * of toHashMap is never sent.
     */
    private String bdlsh;
    private String bdsj;
    private String bdzh;
    private String byrq;
    private String bysjydyx;
    private String bysjyfwxq;
    /**
     * This class never splits or joins the comma-separated codes held here and in the other code
     * fields; whatever string is set is parcelled and sent unchanged.
     */
    private String bysjyfwxqcode;
    private String bysjylx;
    private String bysjyyx;
    private String bysjyyxcode;
    private String bysknzk;
    private String byswjylx;
    private String byyx;
    private String byyxdm;
    private String byzh;
    private String bz;
    private String dewy;
    private String dewydj;
    private String dzyx;
    private String jbjgbh;
    private String jsjsp;
    private String jsjycyfw;
    private String jsjycyfwcode;
    private String jtdh;
    private String jtzy;
    private String jtzz;
    private String jyqx;
    private String mz;
    private String qtlxfs;
    private String sfjy;
    private String sfzhm;
    /**
     * Carried like any other field and sent by toHashMap when set; nothing in this class reads or
     * checks it.
     */
    private String shzt;
    private String sj;
    private String sxzydm;
    private String syd;
    private String sydlx;
    private String sydmc;
    private String wxh;
    private String xb;
    private String xl;
    private String xm;
    private String xsjycyfczc;
    private String xsjycyfczccode;
    private String xynx;
    private String yxyq;
    private String yysp;
    private String yzbm;
    private String zy;

    /**
     * Leaves every field null, so toHashMap on a fresh instance returns an empty map and
     * writeToParcel writes 48 null strings.
     */
    public GraduateInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A Parcel stores no field names, so
     * swapping two lines here silently moves each value into the other field, and dropping one
     * shifts every later field by one. A null written by writeString comes back as null.
     */
    protected GraduateInfo(Parcel in) {
        bdlsh = in.readString();
        bdsj = in.readString();
        bdzh = in.readString();
        byrq = in.readString();
        bysjydyx = in.readString();
        bysjyfwxq = in.readString();
        bysjyfwxqcode = in.readString();
        bysjylx = in.readString();
        bysjyyx = in.readString();
        bysjyyxcode = in.readString();
        bysknzk = in.readString();
        byswjylx = in.readString();
        byyx = in.readString();
        byyxdm = in.readString();
        byzh = in.readString();
        bz = in.readString();
        dewy = in.readString();
        dewydj = in.readString();
        dzyx = in.readString();
        jbjgbh = in.readString();
        jsjsp = in.readString();
        jsjycyfw = in.readString();
        jsjycyfwcode = in.readString();
        jtdh = in.readString();
        jtzy = in.readString();
        jtzz = in.readString();
        jyqx = in.readString();
        mz = in.readString();
        qtlxfs = in.readString();
        sfjy = in.readString();
        sfzhm = in.readString();
        shzt = in.readString();
        sj = in.readString();
        sxzydm = in.readString();
        syd = in.readString();
        sydlx = in.readString();
        sydmc = in.readString();
        wxh = in.readString();
        xb = in.readString();
        xl = in.readString();
        xm = in.readString();
        xsjycyfczc = in.readString();
        xsjycyfczccode = in.readString();
        xynx = in.readString();
        yxyq = in.readString();
        yysp = in.readString();
        yzbm = in.readString();
        zy = in.readString();
    }

    /**
     * Getters return the stored string or null and never supply a default.
     */
    public String getBdlsh() {
        return bdlsh;
    }

    /**
     * Setters store the value as given; an empty string is still sent by toHashMap, while null
     * drops the key from the map.
     */
    public void setBdlsh(String bdlsh) {
        this.bdlsh = bdlsh;
    }

    public String getBdsj() {
        return bdsj;
    }

    public void setBdsj(String bdsj) {
        this.bdsj = bdsj;
    }

    public String getBdzh() {
        return bdzh;
    }

    public void setBdzh(String bdzh) {
        this.bdzh = bdzh;
    }

    public String getByrq() {
        return byrq;
    }

    /**
     * Kept as a plain string; this class neither parses nor checks a date format, so whatever
     * format the caller sets is what gets parcelled and sent.
     */
    public void setByrq(String byrq) {
        this.byrq = byrq;
    }

    public String getBysjydyx() {
        return bysjydyx;
    }

    public void setBysjydyx(String bysjydyx) {
        this.bysjydyx = bysjydyx;
    }

    public String getBysjyfwxq() {
        return bysjyfwxq;
    }

    public void setBysjyfwxq(String bysjyfwxq) {
        this.bysjyfwxq = bysjyfwxq;
    }

    public String getBysjyfwxqcode() {
        return bysjyfwxqcode;
    }

    /**
     * Nothing links this to setBysjyfwxq; setting one leaves the other as it was.
     */
    public void setBysjyfwxqcode(String bysjyfwxqcode) {
        this.bysjyfwxqcode = bysjyfwxqcode;
    }

    public String getBysjylx() {
        return bysjylx;
    }

    public void setBysjylx(String bysjylx) {
        this.bysjylx = bysjylx;
    }

    public String getBysjyyx() {
        return bysjyyx;
    }

    public void setBysjyyx(String bysjyyx) {
        this.bysjyyx = bysjyyx;
    }

    public String getBysjyyxcode() {
        return bysjyyxcode;
    }

    public void setBysjyyxcode(String bysjyyxcode) {
        this.bysjyyxcode = bysjyyxcode;
    }

    public String getBysknzk() {
        return bysknzk;
    }

    public void setBysknzk(String bysknzk) {
        this.bysknzk = bysknzk;
    }

    public String getByswjylx() {
        return byswjylx;
    }

    public void setByswjylx(String byswjylx) {
        this.byswjylx = byswjylx;
    }

    public String getByyx() {
        return byyx;
    }

    public void setByyx(String byyx) {
        this.byyx = byyx;
    }

    public String getByyxdm() {
        return byyxdm;
    }

    public void setByyxdm(String byyxdm) {
        this.byyxdm = byyxdm;
    }

    public String getByzh() {
        return byzh;
    }

    public void setByzh(String byzh) {
        this.byzh = byzh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDewy() {
        return dewy;
    }

    public void setDewy(String dewy) {
        this.dewy = dewy;
    }

    public String getDewydj() {
        return dewydj;
    }

    public void setDewydj(String dewydj) {
        this.dewydj = dewydj;
    }

    public String getDzyx() {
        return dzyx;
    }

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public String getJbjgbh() {
        return jbjgbh;
    }

    public void setJbjgbh(String jbjgbh) {
        this.jbjgbh = jbjgbh;
    }

    public String getJsjsp() {
        return jsjsp;
    }

    public void setJsjsp(String jsjsp) {
        this.jsjsp = jsjsp;
    }

    public String getJsjycyfw() {
        return jsjycyfw;
    }

    public void setJsjycyfw(String jsjycyfw) {
        this.jsjycyfw = jsjycyfw;
    }

    public String getJsjycyfwcode() {
        return jsjycyfwcode;
    }

    public void setJsjycyfwcode(String jsjycyfwcode) {
        this.jsjycyfwcode = jsjycyfwcode;
    }

    public String getJtdh() {
        return jtdh;
    }

    public void setJtdh(String jtdh) {
        this.jtdh = jtdh;
    }

    public String getJtzy() {
        return jtzy;
    }

    public void setJtzy(String jtzy) {
        this.jtzy = jtzy;
    }

    public String getJtzz() {
        return jtzz;
    }

    public void setJtzz(String jtzz) {
        this.jtzz = jtzz;
    }

    public String getJyqx() {
        return jyqx;
    }

    public void setJyqx(String jyqx) {
        this.jyqx = jyqx;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getQtlxfs() {
        return qtlxfs;
    }

    public void setQtlxfs(String qtlxfs) {
        this.qtlxfs = qtlxfs;
    }

    public String getSfjy() {
        return sfjy;
    }

    public void setSfjy(String sfjy) {
        this.sfjy = sfjy;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    /**
     * Stored with no format or length check; the same string goes into the parcel and into
     * toHashMap under "sfzhm".
     */
    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSxzydm() {
        return sxzydm;
    }

    public void setSxzydm(String sxzydm) {
        this.sxzydm = sxzydm;
    }

    public String getSyd() {
        return syd;
    }

    public void setSyd(String syd) {
        this.syd = syd;
    }

    public String getSydlx() {
        return sydlx;
    }

    public void setSydlx(String sydlx) {
        this.sydlx = sydlx;
    }

    public String getSydmc() {
        return sydmc;
    }

    public void setSydmc(String sydmc) {
        this.sydmc = sydmc;
    }

    public String getWxh() {
        return wxh;
    }

    public void setWxh(String wxh) {
        this.wxh = wxh;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXl() {
        return xl;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXsjycyfczc() {
        return xsjycyfczc;
    }

    public void setXsjycyfczc(String xsjycyfczc) {
        this.xsjycyfczc = xsjycyfczc;
    }

    public String getXsjycyfczccode() {
        return xsjycyfczccode;
    }

    public void setXsjycyfczccode(String xsjycyfczccode) {
        this.xsjycyfczccode = xsjycyfczccode;
    }

    public String getXynx() {
        return xynx;
    }

    public void setXynx(String xynx) {
        this.xynx = xynx;
    }

    public String getYxyq() {
        return yxyq;
    }

    public void setYxyq(String yxyq) {
        this.yxyq = yxyq;
    }

    public String getYysp() {
        return yysp;
    }

    public void setYysp(String yysp) {
        this.yysp = yysp;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    /** 保存请求的参数：各字段按字段名放入，为 null 的字段不放 */
    public HashMap<String, String> toHashMap() {
        // Builds a new HashMap on each call, so callers can add or remove keys without touching
        // the record; the map keeps no key order. Each key is the field's own name. Example: with
        // only xm and sfzhm set, the map holds exactly those two entries, and the other 46 keys
        // are absent rather than empty.
        HashMap<String, String> map = new HashMap<>();
        // Each field has its own null check, so a field needs its own line here to ever appear in
        // the parameters.
        if (bdlsh != null) map.put("bdlsh", bdlsh);
        if (bdsj != null) map.put("bdsj", bdsj);
        if (bdzh != null) map.put("bdzh", bdzh);
        if (byrq != null) map.put("byrq", byrq);
        if (bysjydyx != null) map.put("bysjydyx", bysjydyx);
        if (bysjyfwxq != null) map.put("bysjyfwxq", bysjyfwxq);
        if (bysjyfwxqcode != null) map.put("bysjyfwxqcode", bysjyfwxqcode);
        if (bysjylx != null) map.put("bysjylx", bysjylx);
        if (bysjyyx != null) map.put("bysjyyx", bysjyyx);
        if (bysjyyxcode != null) map.put("bysjyyxcode", bysjyyxcode);
        if (bysknzk != null) map.put("bysknzk", bysknzk);
        if (byswjylx != null) map.put("byswjylx", byswjylx);
        if (byyx != null) map.put("byyx", byyx);
        if (byyxdm != null) map.put("byyxdm", byyxdm);
        if (byzh != null) map.put("byzh", byzh);
        if (bz != null) map.put("bz", bz);
        if (dewy != null) map.put("dewy", dewy);
        if (dewydj != null) map.put("dewydj", dewydj);
        if (dzyx != null) map.put("dzyx", dzyx);
        if (jbjgbh != null) map.put("jbjgbh", jbjgbh);
        if (jsjsp != null) map.put("jsjsp", jsjsp);
        if (jsjycyfw != null) map.put("jsjycyfw", jsjycyfw);
        if (jsjycyfwcode != null) map.put("jsjycyfwcode", jsjycyfwcode);
        if (jtdh != null) map.put("jtdh", jtdh);
        if (jtzy != null) map.put("jtzy", jtzy);
        if (jtzz != null) map.put("jtzz", jtzz);
        if (jyqx != null) map.put("jyqx", jyqx);
        if (mz != null) map.put("mz", mz);
        if (qtlxfs != null) map.put("qtlxfs", qtlxfs);
        if (sfjy != null) map.put("sfjy", sfjy);
        if (sfzhm != null) map.put("sfzhm", sfzhm);
        if (shzt != null) map.put("shzt", shzt);
        if (sj != null) map.put("sj", sj);
        if (sxzydm != null) map.put("sxzydm", sxzydm);
        if (syd != null) map.put("syd", syd);
        if (sydlx != null) map.put("sydlx", sydlx);
        if (sydmc != null) map.put("sydmc", sydmc);
        if (wxh != null) map.put("wxh", wxh);
        if (xb != null) map.put("xb", xb);
        if (xl != null) map.put("xl", xl);
        if (xm != null) map.put("xm", xm);
        if (xsjycyfczc != null) map.put("xsjycyfczc", xsjycyfczc);
        if (xsjycyfczccode != null) map.put("xsjycyfczccode", xsjycyfczccode);
        if (xynx != null) map.put("xynx", xynx);
        if (yxyq != null) map.put("yxyq", yxyq);
        if (yysp != null) map.put("yysp", yysp);
        if (yzbm != null) map.put("yzbm", yzbm);
        if (zy != null) map.put("zy", zy);
        return map;
    }

    /**
     * Android calls this when the record is written into a Parcel, for example as an Intent extra;
     * flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written too, so every instance writes exactly 48 strings whatever its
        // content, which keeps each position fixed for the reading constructor.
        dest.writeString(bdlsh);
        dest.writeString(bdsj);
        dest.writeString(bdzh);
        dest.writeString(byrq);
        dest.writeString(bysjydyx);
        dest.writeString(bysjyfwxq);
        dest.writeString(bysjyfwxqcode);
        dest.writeString(bysjylx);
        dest.writeString(bysjyyx);
        dest.writeString(bysjyyxcode);
        dest.writeString(bysknzk);
        dest.writeString(byswjylx);
        dest.writeString(byyx);
        dest.writeString(byyxdm);
        dest.writeString(byzh);
        dest.writeString(bz);
        dest.writeString(dewy);
        dest.writeString(dewydj);
        dest.writeString(dzyx);
        dest.writeString(jbjgbh);
        dest.writeString(jsjsp);
        dest.writeString(jsjycyfw);
        dest.writeString(jsjycyfwcode);
        dest.writeString(jtdh);
        dest.writeString(jtzy);
        dest.writeString(jtzz);
        dest.writeString(jyqx);
        dest.writeString(mz);
        dest.writeString(qtlxfs);
        dest.writeString(sfjy);
        dest.writeString(sfzhm);
        dest.writeString(shzt);
        dest.writeString(sj);
        dest.writeString(sxzydm);
        dest.writeString(syd);
        dest.writeString(sydlx);
        dest.writeString(sydmc);
        dest.writeString(wxh);
        dest.writeString(xb);
        dest.writeString(xl);
        dest.writeString(xm);
        dest.writeString(xsjycyfczc);
        dest.writeString(xsjycyfczccode);
        dest.writeString(xynx);
        dest.writeString(yxyq);
        dest.writeString(yysp);
        dest.writeString(yzbm);
        dest.writeString(zy);
    }

    @Override
    public int describeContents() {
        // 0 because the record holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android finds this through the public static final field named CREATOR when unparcelling, so
     * its name and modifiers cannot change; newArray makes typed arrays of the requested size.
     */
    public static final Creator<GraduateInfo> CREATOR = new Creator<GraduateInfo>() {
        @Override
        public GraduateInfo createFromParcel(Parcel in) {
            // Hands the Parcel to the protected constructor and builds a fresh object each time;
            // nothing is cached between calls.
            return new GraduateInfo(in);
        }

        @Override
        public GraduateInfo[] newArray(int size) {
            return new GraduateInfo[size];
        }
    };
}
