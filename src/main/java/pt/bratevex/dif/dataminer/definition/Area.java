/*
 * Models one data-mining area: its indicators and dashboards keyed by id in insertion order, the
 * database it queries, and default access restrictions. Adding an indicator or dashboard stamps it
 * with the area's manager and area ids, and a new indicator without restrictions of its own takes
 * the area defaults. cloneAreaForProfile builds a per-user copy that holds only the indicators the
 * profile or session may see, then cuts each dashboard's indicator list down to those kept.
 * getConnection uses a dedicated database when URL, username and password are all set, and
 * otherwise the default Hibernate session's connection.
 */
package pt.bratevex.dif.dataminer.definition;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.dataminer.session.DDMUserProfile;
import pt.bratevex.dif.dataminer.session.IDDMUserProfile;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.jdbc.DatabaseSessionFactory;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.utils.common.StringUtils;

public class Area {

	private Map<String, DashBoard> dashBoards = new LinkedHashMap<String, DashBoard>();
	private String databasePassword;
	private String databaseURL;
	private String databaseUsername;
	private List<String> defaultGroupsToRestrict;
	private List<String> defaultProfilesToRestrict;
	private SQLDialect dialect = SQLDialect.ORACLE;
	private String id;
	private Map<String, IIndicator> indicators = new LinkedHashMap<String, IIndicator>();
	private boolean isVisible = true;
	private String managerID;
	private String title;
	private String visibleFor;

	public Area(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public void addDashBoard(DashBoard dash) {
		// The manager id is copied at this point, so it must be set on the area before dashboards
		// are added.
		dash.setManagerID(getManagerID());
		dash.setAreaID(getId());
		getDashBoards().put(dash.getId(), dash);
	}

	public void addIndicator(IIndicator indicator) {
		indicator.setManagerID(getManagerID());
		indicator.setAreaID(getId());
		// Defaults apply only when the indicator has none of its own and at least one default list
		// exists. Both sides are then set, so a null default list is set as null.
		if (!indicator.hasRestrictionsDefined() && (defaultGroupsToRestrict != null || defaultProfilesToRestrict != null)) {
			indicator.setRestrictToGroups(defaultGroupsToRestrict);
			indicator.setRestrictToProfiles(getDefaultProfilesToRestrict());
		}
		// A second indicator with the same id replaces the first and keeps the first one's
		// position in the map.
		getIndicators().put(indicator.getId(), indicator);
	}

	
	public Area cloneAreaForProfile(IDDMUserProfile profile, IDIFSession session) {
		Area cloneArea = new Area(this.id, this.title);

		cloneArea.setManagerID(this.managerID);
		cloneArea.setDatabaseURL(this.databaseURL);
		cloneArea.setDialect(this.dialect);
		cloneArea.setDatabaseUsername(this.databaseUsername);
		cloneArea.setDatabasePassword(this.databasePassword);
		cloneArea.setDefaultGroupsToRestrict(this.defaultGroupsToRestrict);
		cloneArea.setDefaultProfilesToRestrict(this.defaultProfilesToRestrict);
		cloneArea.setVisible(isVisible());
		cloneArea.setVisibleFor(getVisibleFor());
	
		// Indicators granted direct access for this area in the session are kept whatever the
		// profile or group rules say.
		List<String> indicatorsWithDirectAccess = DashboardManager.getInstance(this.managerID).getIndicatorsWithDirectAccessForArea(session, this.id);
		
		for(Entry<String, IIndicator> entry : this.indicators.entrySet()){
			IIndicator indicator = entry.getValue();
			Boolean addIndicator = false;
			
			if (indicatorsWithDirectAccess.contains(indicator.getId())) {
				addIndicator = true;
			} else {
				// A profile whose id equals the DDMUserProfile class name is checked by group
				// only, against its instance ids. Profile restrictions are not checked on this
				// branch.
				if (profile.getID().equals(DDMUserProfile.class.getSimpleName())) {
					// With no group restriction the indicator is kept. With groups set and no
					// instance ids it is left out.
					if (indicator.getRestrictToGroups() == null)
						addIndicator = true;
					else {
						// validate if profile's instanceIDs contains this instance
						if (profile.getInstanceIDs() != null) {
							for (String groupID : profile.getInstanceIDs()) {
								if (indicator.getRestrictToGroups().contains(groupID)) {
									addIndicator = true;
									break;
								}
							}
						}
					}
				} else {
					// Other profiles must face no profile restriction or be listed in it by class
					// simple name. They then pass the group check against the logged-in user's
					// groups, and an anonymous session passes only when no groups are restricted.
					if (indicator.getRestrictToProfiles() == null || 
							(indicator.getRestrictToProfiles() != null && 
							 indicator.getRestrictToProfiles().contains(profile.getClass().getSimpleName()))) {
						
						if (indicator.getRestrictToGroups() == null)
							addIndicator = true;
						else { 
							if (session.isLogged()) {
								try {
									for (String groupID : session.getUser().getGroupIDs()) {
										if (indicator.getRestrictToGroups().contains(groupID)) {
											addIndicator = true;
											break;
										}
									}
								} catch (IdentityManagerException e) {
									// If reading the user's groups fails, the error is printed and
									// the indicator is left out.
									e.printStackTrace();
								}
							}
						}
					}
				}
			}

			if (addIndicator) {
				// Through addIndicator, the shared indicator object is stamped with the clone's
				// ids.
				cloneArea.addIndicator(indicator);
			}
		}
		
		for(Entry<String, DashBoard> entry : this.dashBoards.entrySet()){
			DashBoard dashBoard = entry.getValue();
			String cloneDashboardIndicators = null;
			if(StringUtils.isNotEmpty(dashBoard.getIndicatorList())){
				// The list holds groups separated by ';', each a ','-separated list of indicator
				// ids. Ids missing from the clone are dropped, and a group left empty is dropped
				// with its separator. For example, "a,b;c" with a and c kept becomes "a;c", and
				// with only b kept becomes "b".
				String[] dashboardIndicators = dashBoard.getIndicatorList().split(";");
				for(String dashboardIndicator : dashboardIndicators){
					String[] indicators = dashboardIndicator.split(",");
					String keptIndicators = null;
					for(String indicator : indicators){
						if(cloneArea.getIndicators().containsKey(indicator)){
							if(keptIndicators == null){
								keptIndicators = indicator;
							}else{
								keptIndicators += ","+indicator;
							}
						}
					}
					if(keptIndicators != null){
						if(cloneDashboardIndicators == null){
							cloneDashboardIndicators = keptIndicators;
						}else{
							cloneDashboardIndicators += ";"+keptIndicators;
						}
					}
				}
			}
			// A dashboard with an empty list or no kept ids is left out of the clone. Kept
			// dashboards are rebuilt, so the original's list stays as it was.
			if(cloneDashboardIndicators != null){
				DashBoard newDashBoard = new DashBoard(dashBoard.getAreaID(), 
													   dashBoard.getId(), 
													   dashBoard.getTitle(), 
													   dashBoard.getTemplate());
				newDashBoard.setIndicatorList(cloneDashboardIndicators);
				cloneArea.addDashBoard(newDashBoard);				
			}
		}
		
		return cloneArea;
	}

	public Connection getConnection(SessionFactory defaultSessionFactory) throws SQLException, PropertyVetoException {
		// If any credential is blank, the default Hibernate database is used. A transaction is
		// begun on the current session when none is active, and that session's connection is
		// returned.
		if (StringUtils.isBlank(getDatabaseURL()) || StringUtils.isBlank(getDatabaseUsername()) || StringUtils.isBlank(getDatabasePassword())) {
			boolean wasActive = defaultSessionFactory.getCurrentSession().getTransaction().isActive();
			if (!wasActive)
				defaultSessionFactory.getCurrentSession().beginTransaction();
			return defaultSessionFactory.getCurrentSession().connection();
		}

		// Otherwise the connection comes from the DatabaseSessionFactory instance obtained for
		// this URL and these credentials.
		return DatabaseSessionFactory.getInstance(getDatabaseURL(), getDatabaseUsername(), getDatabasePassword()).getConnection();
	}

	/**
	 * @return the dashBoards
	 */
	public Map<String, DashBoard> getDashBoards() {
		return dashBoards;
	}

	public String getDatabasePassword() {
		return databasePassword;
	}

	public String getDatabaseURL() {
		return databaseURL;
	}

	public String getDatabaseUsername() {
		return databaseUsername;
	}

	public List<String> getDefaultGroupsToRestrict() {
		return defaultGroupsToRestrict;
	}

	public List<String> getDefaultProfilesToRestrict() {
		return defaultProfilesToRestrict;
	}

	public SQLDialect getDialect() {
		return dialect;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the indicators
	 */
	public Map<String, IIndicator> getIndicators() {
		return indicators;
	}
	
	public Map<String, IIndicator> getIndicators(IDDMUserProfile profile) {
        return indicators;
    }

	public String getManagerID() {
		return managerID;
	}

	public String getTitle() {
		return title;
	}

	public String getVisibleFor() {
		return visibleFor;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * @param dashBoards the dashBoards to set
	 */
	public void setDashBoards(Map<String, DashBoard> dashBoards) {
		// Unlike addDashBoard, this stamps only the manager id and leaves each dashboard's area id
		// as given.
		for (DashBoard dashboard : dashBoards.values()) {
			dashboard.setManagerID(this.managerID);
		}
		this.dashBoards = dashBoards;
	}

	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}

	public void setDatabaseURL(String databaseURL) {
		this.databaseURL = databaseURL;
	}

	public void setDatabaseUsername(String databaseUsername) {
		this.databaseUsername = databaseUsername;
	}

	public void setDefaultGroupsToRestrict(
			List<String> defaultGroupsToRestrict) {
		this.defaultGroupsToRestrict = defaultGroupsToRestrict;
	}

	public void setDefaultProfilesToRestrict(
			List<String> defaultProfilesToRestrict) {
		this.defaultProfilesToRestrict = defaultProfilesToRestrict;
	}
	
	public void setDialect(SQLDialect dialect) {
		this.dialect = dialect;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param indicators
	 *            the indicators to set
	 */
	public void setIndicators(Map<String, IIndicator> indicators) {
		// The ids are stamped here, but the area's default restrictions are not applied as they
		// are in addIndicator.
		for (IIndicator indicator : indicators.values()) {
			indicator.setManagerID(this.managerID);
			indicator.setAreaID(this.getId());
		}
		this.indicators = indicators;
	}

	public void setManagerID(String managerID) {
		this.managerID = managerID;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisibleFor(String visibleFor) {
		this.visibleFor = visibleFor;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setDatabaseConfiguration(Configuration hibernateConfiguration) {
		// Reads the standard Hibernate connection properties. A missing property leaves its field
		// null, which sends getConnection to the default session.
		databaseURL = hibernateConfiguration.getProperty("hibernate.connection.url");
		databaseUsername = hibernateConfiguration.getProperty("hibernate.connection.username");
		databasePassword = hibernateConfiguration.getProperty("hibernate.connection.password");
	}
}
