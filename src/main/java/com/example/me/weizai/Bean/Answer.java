package com.example.me.weizai.Bean;

/**
 * 每一份答案
 */
public class Answer {
}
