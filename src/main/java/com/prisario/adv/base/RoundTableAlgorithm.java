/*
 * Orders a list of weighted items, either by weighted random draws without replacement or in the
 * given order, and returns the bare values in a new list.
 */
package com.prisario.adv.base;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RoundTableAlgorithm<T> {

    public List<T> generateOrderItems(List<Item<T>> source, boolean useAlgorithm) {
        return useAlgorithm ? generateOrderItemsWithAlgorithm(source) : generateOrderItemsWithoutAlgorithm(source);
    }

    private List<T> generateOrderItemsWithAlgorithm(List<Item<T>> source) {
        // Copies the source so that removing picked items leaves the caller's list intact.
        List<Item<T>> temp = new LinkedList<>(source);
        List<T> result = new LinkedList<>();

        Random random = new Random();
        while (!temp.isEmpty()) {
            int max = 0;
            for (Item<T> item : temp) {
                max += item.ratio;
            }
            // Only zero ratios remain, so the loop stops and those items are left out of the
            // result; an all-zero source yields an empty list.
            if (max == 0) {
                break;
            }
            int randomNumber = random.nextInt(max);
            int sumNumber = 0;
            int findIndex = 0;
            // Picks the first item whose running ratio sum exceeds the draw: with ratios A=1 and
            // B=3, a draw of 0 picks A and draws 1 to 3 pick B, so B comes first three times in
            // four.
            for (int i = 0; i < temp.size(); i++) {
                sumNumber += temp.get(i).ratio;
                if (randomNumber < sumNumber) {
                    findIndex = i;
                    break;
                }
            }
            result.add(temp.remove(findIndex).value);
        }
        return result;
    }

    private List<T> generateOrderItemsWithoutAlgorithm(List<Item<T>> source) {
        List<T> result = new LinkedList<>();
        for (Item<T> item : source) {
            result.add(item.value);
        }
        return result;
    }

    public static class Item<T> {
        public T value;
        public int ratio;

        public Item(T value, int ratio) {
            this.value = value;
            this.ratio = ratio;
        }
    }

}
