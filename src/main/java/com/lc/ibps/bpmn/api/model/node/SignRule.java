package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.VoteType;

/**
 * 会签规则，默认按票数通过。
 */
public class SignRule {
	private DecideType decideType = DecideType.AGREE;
	private FollowMode followMode = FollowMode.COMPLETE;
	private VoteType voteType = VoteType.AMOUNT;
	private int voteAmount = 1;

	public DecideType getDecideType() {
		return decideType;
	}

	public FollowMode getFollowMode() {
		return followMode;
	}

	public VoteType getVoteType() {
		return voteType;
	}

	public int getVoteAmount() {
		return voteAmount;
	}
}
