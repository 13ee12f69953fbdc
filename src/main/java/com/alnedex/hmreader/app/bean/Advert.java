package com.alnedex.hmreader.app.bean;

/**
 * 运营位物料里的广告 (opPos/list 的 posContent[].advert)
 */
public class Advert {

    public long id;

    @Override
    public String toString() {
        return "Advert{id=" + id + '}';
    }
}
