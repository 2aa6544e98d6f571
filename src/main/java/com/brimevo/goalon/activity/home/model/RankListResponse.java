package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.model.http.EmptyResponse;

import java.util.List;

/**
 * One page of the ranking. ranking_item_list may be null.
 */
public class RankListResponse extends EmptyResponse {
    private List<RankingItem> ranking_item_list;
    private int total_count;

    public List<RankingItem> getRanking_item_list() {
        return ranking_item_list;
    }

    public int getTotal_count() {
        return total_count;
    }
}
