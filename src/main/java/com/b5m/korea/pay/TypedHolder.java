package com.b5m.korea.pay;

/**
 * 
 * 存放类型信息的类，效果类似与typedef
 */
public class TypedHolder<T> {

}
