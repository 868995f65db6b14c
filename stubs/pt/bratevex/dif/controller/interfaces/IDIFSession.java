/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.interfaces;

public interface IDIFSession {

	public Object getAttribute(String id);

	public void addAttribute(String id, Object value);

	public boolean isLogged();

	public IDIFUser getUser();
}
