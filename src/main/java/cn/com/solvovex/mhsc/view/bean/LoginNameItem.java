/*
 * Wraps one login name. Equality and hash depend only on the name, which lets list removal find
 * duplicates; an item with a null name equals nothing, not even itself.
 */
package cn.com.solvovex.mhsc.view.bean;

/**
 * 一个登录过的账号名。toString 给出账号名，供 ArrayAdapter 显示；同名即相等。
 */
public class LoginNameItem {
    private String name;

    public LoginNameItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoginNameItem && name != null && name.equals(((LoginNameItem) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
