/*
 * Server reply wrapping a single RankingItem, which is read and replaced through the getter and
 * setter and is null until filled.
 */
package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.model.http.EmptyResponse;

public class RankSelfResponse extends EmptyResponse {
    private RankingItem self_ranking_item;

    public RankingItem getSelf_ranking_item() {
        return self_ranking_item;
    }

    public void setSelf_ranking_item(RankingItem self_ranking_item) {
        this.self_ranking_item = self_ranking_item;
    }
}
