/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.dem.interfaces;

public interface IApplication {

	public String getID();
}
