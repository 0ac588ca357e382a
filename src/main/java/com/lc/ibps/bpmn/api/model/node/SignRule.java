/*
 * JAXB-bound countersign rule. Each attribute that is absent from the XML keeps its field default.
 */
package com.lc.ibps.bpmn.api.model.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.VoteType;

/**
 * 会签规则，默认按票数通过。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SignRule {
	/**
	 * Defaults are decide AGREE, follow COMPLETE and vote AMOUNT; JAXB overwrites only the values
	 * present in the XML.
	 */
	@XmlAttribute
	private DecideType decideType = DecideType.AGREE;
	@XmlAttribute
	private FollowMode followMode = FollowMode.COMPLETE;
	@XmlAttribute
	private VoteType voteType = VoteType.AMOUNT;
	/**
	 * Defaults to 1 when absent. As an int it is never null.
	 */
	@XmlAttribute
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
