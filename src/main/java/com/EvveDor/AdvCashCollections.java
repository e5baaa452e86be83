package com.EvveDor;

/**
 * One date's cash collections, opened by AdvancedReport with the String extra "date"
 * (yyyy-MM-dd). CashCollections already reads that extra, so this is the same screen.
 */
public class AdvCashCollections extends CashCollections {
}
