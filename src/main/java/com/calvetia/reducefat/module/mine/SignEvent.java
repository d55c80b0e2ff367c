/*
 * Wraps one boolean sign flag with a getter and setter.
 */
package com.calvetia.reducefat.module.mine;

public class SignEvent {

    private boolean bSign;

    public boolean isbSign() {
        return bSign;
    }

    public void setbSign(boolean bSign) {
        this.bSign = bSign;
    }


}
