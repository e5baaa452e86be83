package com.EvveDor;

// AdvancedReport, Collections + daily + no dates: AdvCashCollectionsDaily without startdate/enddate
public class AdvCashCollectionsDate extends AdvCashCollectionsDaily {
}
