package com.brimevo.goalon.mvp;

/**
 * MVP模式中的View
 * 通常定义View接口，继承MvpView，完成对UI状态的操作
 */

public interface MvpView {

}
