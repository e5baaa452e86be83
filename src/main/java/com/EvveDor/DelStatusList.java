package com.EvveDor;

/**
 * One rider's packages with one status today, all batches (IndividualDashboard's arrows).
 * IndividualDashboard sends no ddate and no batchid, so RouteStatusList takes today and "0".
 */
public class DelStatusList extends RouteStatusList {
}
