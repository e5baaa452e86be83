package com.EvveDor;

// AdvancedReport, Onroad + daily + range: AdvDailyAttendanceDate, which sends the startdate/enddate extras as start/end
public class AdvDailyAttendanceDaily extends AdvDailyAttendanceDate {
}
