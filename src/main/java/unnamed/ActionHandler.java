package unnamed;

/**
 * A module's callbacks for its actions.
 */
public interface ActionHandler {
    void onActionAdded(ActionEvent event);

    void onActionFailed(ActionEvent event, Exception exception);

    void onDataSent(ActionEvent event);

    void onDataSendFailed(ActionEvent event, Exception exception);
}
