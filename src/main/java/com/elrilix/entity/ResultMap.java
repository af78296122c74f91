package com.elrilix.entity;

/**
 * @description :返回结果类型，只是标示是一个成功解析的数据对象,并不保存多个数据
 * 
 */
public class ResultMap {

}
