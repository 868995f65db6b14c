package pt.bratevex.dif.dataminer.definition;

/**
 * A class representing a DataMiner dashboard.
 * 
 * The {@link Area} classes have a list of {@link DashBoard}'s. Each dashboard consists in several {@link IIndicator}'s and is
 * assigned to a template for visualization.
 * 
 */
public class DashBoard {

	private String areaID;

	private String id;

	private String indicatorList;

	private String managerID;

	private String template;

	private String title;

	/**
	 * Manager id and indicator list start null. Area.addDashBoard sets the manager id.
	 */
	public DashBoard(String areaID, String id, String title, String template) {

		this.areaID = areaID;
		this.id = id;
		this.title = title;
		this.template = template;
	}

	/**
	 * Resolves the area through the manager registry. An unknown manager id creates an empty
	 * manager, so this then returns null.
	 */
	public Area getArea() {

		return DashboardManager.getInstance(managerID).getAreas().get(areaID);
	}

	public String getAreaID() {

		return areaID;
	}

	public String getId() {

		return id;
	}

	/**
	 * Format is ';' between groups and ',' between indicator ids, as parsed by
	 * Area.cloneAreaForProfile.
	 */
	public String getIndicatorList() {

		return indicatorList;
	}

	public String getManagerID() {

		return managerID;
	}

	/**
	 * Retrieves the {@link String} with the ID of the template
	 * 
	 * @return the ID of the template
	 */
	public String getTemplate() {

		return template;
	}

	public String getTitle() {

		return title;
	}

	public void setAreaID(String areaID) {

		this.areaID = areaID;
	}

	public void setId(String id) {

		this.id = id;
	}

	/**
	 * Sets the list of indicators to render on the dashboard. The template used will indicate how this parameter is to be represented.
	 * 
	 * @param indicatorList
	 *            the indicator list
	 */
	public void setIndicatorList(String indicatorList) {

		this.indicatorList = indicatorList;
	}

	public void setManagerID(String managerID) {

		this.managerID = managerID;
	}

	/**
	 * Sets a {@link String} with the ID of the template to be used in the dashboard
	 * 
	 * @param template
	 *            the template to be set
	 */
	public void setTemplate(String template) {

		this.template = template;
	}

	public void setTitle(String title) {

		this.title = title;
	}

}
