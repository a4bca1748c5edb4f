package com.aldalor.matkakalyan.models;

/**
 * Only names the element type of a list; it holds nothing.
 */
public class DateModels {
}
