/*
 * Abstract step of a multi-step task: a subclass does its work in run and reports either
 * completion through onDone or failure with a reason through onFailed.
 */
package cn.com.solvovex.library.android.utils.atomictask;

/**
 * 多步任务中的一步：有名字，run 时做完调用 onDone，做不成调用 onFailed 并给出原因。
 */
public abstract class Step {
    private final String name;

    public Step(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void run(Result result);

    public interface Result {
        void onDone();

        void onFailed(String error);
    }
}
