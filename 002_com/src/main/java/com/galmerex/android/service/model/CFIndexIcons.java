/*
 * Holds three CFIndexIconData slots named left, mid and right in a serializable bean. Each slot is
 * an independent reference that stays null until set, and the getters return the same objects, so
 * changes made to a returned icon affect this holder.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 首页的Icon对象
 *
 */
public class CFIndexIcons implements Serializable {

    private CFIndexIconData left;
    private CFIndexIconData mid;
    private CFIndexIconData right;

    public void setLeft(CFIndexIconData left){
        this.left = left;
    }
    public CFIndexIconData getLeft(){
        return this.left;
    }
    public void setMid(CFIndexIconData mid){
        this.mid = mid;
    }
    public CFIndexIconData getMid(){
        return this.mid;
    }
    public void setRight(CFIndexIconData right){
        this.right = right;
    }
    public CFIndexIconData getRight(){
        return this.right;
    }

}
