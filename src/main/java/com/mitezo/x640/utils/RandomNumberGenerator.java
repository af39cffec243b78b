/*
 * Returns a random value from 0.0 to 100.0 in steps of 0.1, drawn as an integer from 0 to 1000 and
 * divided by 10.
 */
package com.mitezo.x640.utils;

import java.util.Random;

public class RandomNumberGenerator {
    public static double generateRandomNumber() {
        // 生成0到1000之间的随机整数
        Random random = new Random();
        int randomNumber = random.nextInt(1001);

        // 将整数转换为一位小数点的double类型
        double randomNumberDouble = randomNumber / 10.0;

        // 四舍五入到最接近的一位小数点
        randomNumberDouble = Math.round(randomNumberDouble * 10) / 10.0;

        return randomNumberDouble;
    }

}
