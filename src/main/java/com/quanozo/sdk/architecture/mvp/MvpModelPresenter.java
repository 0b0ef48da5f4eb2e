/*
 * Presenter that also owns a model and links the model back to itself through setPresenter.
 */
package com.quanozo.sdk.architecture.mvp;

/**
 * 作为MVP实现的基础
 * 集成了{@link MvpBasePresenter}，提供了持有一个Model对象的实现。
 */

public abstract class MvpModelPresenter<V extends MvpView, M extends MvpModel> extends MvpBasePresenter<V> {

    private M mModel;


    public MvpModelPresenter(V view) {
        super(view);
        // createModel runs inside this constructor, before a subclass's own fields are
        // initialised, so an override must not depend on them.
        invokeCreateModel();
    }


    public final void invokeCreateModel() {
        mModel = createModel();
        if (mModel != null) {
            mModel.setPresenter(this);
        }
    }
    /**
     * 在赋值模型之前读取模型持有句柄时可能引发空指针异常
     */
    public final void setModel(M model) {
        this.mModel = model;
        // model must be non-null, because setPresenter is called on it unconditionally.
        this.mModel.setPresenter(this);
    }

    public M getModel() {
        return mModel;
    }

    /**
     * 创建Presenter对应的Model，子类可以根据需求进行覆盖
     */
    public M createModel() {
        return null;
    }

}
