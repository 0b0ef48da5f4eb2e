package m.net;

/**
 * Reply that callers read only for its envelope: status, code and message.
 */
public class NetBean_RemoveParent extends NetBean_base1 {
}
