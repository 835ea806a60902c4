package cn.com.solvovex.mhsc.models_shaoxing_medical.entity;

/**
 * EventBus message posted after a card has been bound, so the card screens reload.
 */
public class BindCardEvent {
}
