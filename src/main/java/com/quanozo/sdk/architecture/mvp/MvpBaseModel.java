package com.quanozo.sdk.architecture.mvp;

/**
 * base implementation of the model in mvp pattern.
 */

public abstract class MvpBaseModel<T extends MvpPresenter> implements MvpModel<T> {

    private T presenter;


    @Override
    public void setPresenter(T presenter) {
        // Null until the owning MvpModelPresenter attaches itself after creating this model.
        this.presenter = presenter;
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void start() {
        // ignore
    }

}
