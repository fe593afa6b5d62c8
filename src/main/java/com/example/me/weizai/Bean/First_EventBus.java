/*
 * Immutable event carrying one boolean, fixed at construction and read through isFlag.
 */
package com.example.me.weizai.Bean;

/**
 * EventBus事件: 编辑/刷新标记
 */
public class First_EventBus {
    private boolean flag;

    public First_EventBus(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
