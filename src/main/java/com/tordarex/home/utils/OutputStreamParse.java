/*
 * Strategy for writing a T to an OutputStream; implementations may throw any Exception.
 */
package com.tordarex.home.utils;

import java.io.OutputStream;

/**
 * 写数据的接口
 */
public interface OutputStreamParse<T> {
    void parser(OutputStream out, T data) throws Exception;
}
