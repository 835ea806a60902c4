/*
 * Plain record of one function as saved while editing the home page: id, name, order number, weex
 * flag and address, image address, and an added flag. Only the id has a getter.
 */
package cn.com.solvovex.mhsc.models.employment_policy.bean;

/**
 * 编辑首页功能时保存的一项功能：编号、名称、顺序号、weex 标志和地址、图标地址，以及是否已加入首页。
 */
public class EditFunctionBean {

    private String fnid;
    private String fnname;
    private String sxh;
    private String isweex;
    private String weexurl;
    private String imageurl;
    /**
     * transient, so Java serialization and serializers that honour the modifier leave the flag out
     * when the other fields are saved.
     */
    private transient boolean add;

    public String getFnid() {
        return fnid;
    }

    public void setFnid(String fnid) {
        this.fnid = fnid;
    }

    public void setFnname(String fnname) {
        this.fnname = fnname;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public void setIsweex(String isweex) {
        this.isweex = isweex;
    }

    public void setWeexurl(String weexurl) {
        this.weexurl = weexurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
