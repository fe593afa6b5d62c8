/*
 * Both constructors set the inherited mode to 3; the int constructor first requires crfSize in
 * 0..51 inclusive, else throws IllegalArgumentException.
 */
package com.example.me.weizai.Bean;

public class AutoVBRMod extends Base {

    /**
     * 构造方法中设置mode=VBR
     */
    public AutoVBRMod() {
        super();
        this.mode=3;
    }
    /**
     * 构造方法中设置mode=VBR和crfSize
     */
    public AutoVBRMod(int crfSize) {
        super();
        if (crfSize>=0&&crfSize<=51){
            this.crfSize=crfSize;
        }else {
            throw new IllegalArgumentException("crfSize 在0~51之间");
        }
        this.mode=3;
    }
}
