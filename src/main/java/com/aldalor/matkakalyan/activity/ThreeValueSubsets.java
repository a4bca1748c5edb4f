/*
 * Runs a console program that reads one token of digits, checks that it has at most ten unique
 * digits 0–9, and prints how many three-digit combinations it has, followed by each one.
 * Combinations are produced by the recursive generator below and follow the order of the input.
 */
package com.aldalor.matkakalyan.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ThreeValueSubsets {
    private List<String> subsets = new ArrayList<>();

    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        System.out.println("Enter a string of unique digits from '0' to '9':");
        String input = scanner.next();

        ThreeValueSubsets generator = new ThreeValueSubsets();
        // Invalid input makes generateThreeValueSubsets throw IllegalArgumentException, which ends
        // main.
        List<String> results = generator.generateThreeValueSubsets(input);

        System.out.println("Total subsets of three values: " + results.size());
        for (String subset : results) {
            System.out.println(subset);
        }
    }

    public List<String> generateThreeValueSubsets(String input) {
        if (!isValidInput(input)) {
            throw new IllegalArgumentException("Invalid input. The string should only contain unique digits from '0' to '9'.");
        }

        subsets.clear();
        // No sorting is done, so "321" yields only "321".
        generateCombinations(input, 3, "");
        return new ArrayList<>(subsets);
    }

    private boolean isValidInput(String input) {
        if (input.length() > 10) {
            return false;
        }

        boolean[] seen = new boolean[10];
        for (char c : input.toCharArray()) {
            if (c < '0' || c > '9') {
                return false;
            }
            int index = c - '0';
            if (seen[index]) {
                return false;
            }
            seen[index] = true;
        }

        return true;
    }

    /**
     * Recurses on the suffix after each chosen digit, so n digits give n·(n−1)·(n−2)/6 results,
     * for example 4 for four digits.
     */
    private void generateCombinations(String input, int length, String current) {
        if (current.length() == length) {
            subsets.add(current);
            return;
        }

        for (int i = 0; i < input.length(); i++) {
            generateCombinations(input.substring(i + 1), length, current + input.charAt(i));
        }
    }
}
