package com.evdanix.duiabang.bean

/**
 * One place of a daily practice paper's ranking (the bang service's rank list, HomeDataRepository.getRankList).
 */
class PriticeRank
