/*
 * Mutable pair of an int attention type and a String id.
 */
package com.brinonor.library.rx.bean;

public class AttentionBean
{
    private int attentionType;
    private String attentionId;

    /**
     * This is the only constructor, so both values must be supplied when an instance is created.
     */
    public AttentionBean(int attentionType, String attentionId)
    {
        this.attentionType = attentionType;
        this.attentionId = attentionId;
    }

    public int getAttentionType()
    {
        return attentionType;
    }

    public void setAttentionType(int attentionType)
    {
        this.attentionType = attentionType;
    }

    public String getAttentionId()
    {
        return attentionId;
    }

    public void setAttentionId(String attentionId)
    {
        this.attentionId = attentionId;
    }
}
